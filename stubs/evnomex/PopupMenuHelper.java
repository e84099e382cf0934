// Stand-in for AppCompat's MenuPopupHelper (shrunk name PopupMenuHelper), on the framework's menu popup helper.
package evnomex;

import android.content.Context;
import android.view.View;

import com.android.internal.view.menu.MenuPopupHelper;

/** Shows an ActionMenu as a dropdown list under its anchor. */
public class PopupMenuHelper extends MenuPopupHelper {
    public final View anchor;

    public PopupMenuHelper(Context context, ActionMenu menu, View anchor) {
        super(context, menu, anchor);
        this.anchor = anchor;
    }

    /** Shows the popup, at the given offset from the anchor and with the menu's title when useOffsets. */
    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        // showTitle is ignored here, whereas AppCompat uses it.
        if (useOffsets) {
            show(x, y);
        } else {
            show();
        }
    }
}
