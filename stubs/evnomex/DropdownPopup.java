// Stand-in for AppCompat's spinner DropdownPopup, as PopupDismissListener reads its anchor; compile-only.
package evnomex;

import android.view.View;

public class DropdownPopup {
    public View anchor;
}
