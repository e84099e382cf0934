package evnomex;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawable lookups for the screens.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** The drawable resource in the context's theme. */
    public static Drawable getDrawable(Context context, int resId) {
        // Resolved with the context's theme, so themed attributes in the drawable follow that
        // context.
        return context.getDrawable(resId);
    }
}
