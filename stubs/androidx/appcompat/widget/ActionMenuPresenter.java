// Stand-in for AppCompat's ActionMenuPresenter, as OverflowMenuButton opens its menu; compile-only.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean showOverflowMenu() {
        // Opens nothing; AppCompat shows the overflow menu.
        return false;
    }
}
