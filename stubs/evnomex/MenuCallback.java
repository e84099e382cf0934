// Stand-in for AppCompat's MenuBuilder.Callback (names as NavigationListener implements it), written on the plain framework.
package evnomex;

import android.view.MenuItem;

public interface MenuCallback {
    /** An item of the menu was tapped; true when handled. */
    boolean onNavigationItemSelected(ActionMenu menu, MenuItem item);

    /** The menu's presentation mode changed. */
    void onNavigationItemReselected(ActionMenu menu);
}
