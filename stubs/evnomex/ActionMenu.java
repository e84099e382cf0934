// Stand-in for AppCompat's MenuBuilder (shrunk name ActionMenu), on the framework's own menu implementation.
package evnomex;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

/** A menu that reports its tapped items to a MenuCallback. */
public class ActionMenu extends MenuBuilder {
    public ActionMenu(Context context, final MenuCallback callback) {
        super(context);
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.onNavigationItemSelected(ActionMenu.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.onNavigationItemReselected(ActionMenu.this);
            }
        });
    }
}
