package evnomex;

import android.content.Context;

/**
 * Colour lookups for the screens.
 */
public final class ResourceColors {
    private ResourceColors() {
    }

    /** The colour resource as ARGB, in the context's theme. */
    public static int getColor(Context context, int resId) {
        // Context.getColor needs API level 23 or later.
        return context.getColor(resId);
    }
}
