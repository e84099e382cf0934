// Stand-in for AppCompat's PopupMenu (shrunk name PopupMenuController), on the framework's menu and popup helper.
package evnomex;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

/**
 * A popup menu anchored to a view. A tapped item goes to the listener as an options menu item
 * (Window.Callback.onMenuItemSelected with FEATURE_OPTIONS_PANEL, as an activity gets it).
 */
public class PopupMenuController {
    public final ActionMenu menu;
    public final PopupMenuHelper popup;
    public Window.Callback listener;

    public PopupMenuController(Context context, View anchor) {
        menu = new ActionMenu(context, new MenuCallback() {
            @Override
            public boolean onNavigationItemSelected(ActionMenu menu, MenuItem item) {
                // AppCompat's PopupMenu sends taps to an OnMenuItemClickListener instead.
                return listener != null && listener.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }

            @Override
            public void onNavigationItemReselected(ActionMenu menu) {
            }
        });
        popup = new PopupMenuHelper(context, menu, anchor);
    }
}
