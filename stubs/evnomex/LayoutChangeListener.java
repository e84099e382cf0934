// Stand-in for AppCompat's spinner popup global-layout listener, as PopupDismissListener removes it; compile-only.
package evnomex;

import android.view.ViewTreeObserver;

public interface LayoutChangeListener extends ViewTreeObserver.OnGlobalLayoutListener {
}
