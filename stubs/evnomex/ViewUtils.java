// Stand-in for AppCompat's TooltipCompat, as OverflowMenuButton calls it; compile-only.
package evnomex;

import android.view.View;

public final class ViewUtils {
    /**
     * Calls the API 26 method directly, where TooltipCompat also serves older versions.
     */
    public static void setTooltipText(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
