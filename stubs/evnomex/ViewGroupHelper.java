// Stand-in for AndroidX Transition's ViewGroupUtils, as ViewGroupVisibilityListener calls it; compile-only.
package evnomex;

import android.view.ViewGroup;

public final class ViewGroupHelper {
    /**
     * Calls the API 29 method directly, where ViewGroupUtils also serves older versions.
     */
    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }
}
