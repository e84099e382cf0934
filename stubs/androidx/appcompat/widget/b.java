// Stand-in for AppCompat's ActionMenuPresenter under its shrunk name, as OverflowMenuButton opens its menu; compile-only.
package androidx.appcompat.widget;

public class b {
    public boolean n() {
        return false;
    }
}
