/*
 * When the dropdown popup is dismissed, the layout listener that was added to the anchor view's
 * tree is removed.
 */
package evnomex;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LayoutChangeListener layoutListener;
    public final DropdownPopup popup;

    public PopupDismissListener(DropdownPopup popup, LayoutChangeListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.popup.anchor.getViewTreeObserver();
        // Removal is skipped when the anchor has no view tree observer.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
