// Stand-in for AndroidX's ViewCompat inset dispatch (as NavigationListener calls it); compile-only.
package evnomex;

import android.view.View;

public final class ViewInsetsUtil {
    /**
     * Gives the insets back unchanged, where ViewCompat first dispatches them to the view.
     */
    public static WindowInsetsData dispatchInsets(View view, WindowInsetsData insets) {
        return insets;
    }
}
