// Stand-in for AndroidX's OnApplyWindowInsetsListener (as NavigationListener implements it); compile-only.
package evnomex;

import android.view.View;

public interface InsetsListener {
    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);
}
