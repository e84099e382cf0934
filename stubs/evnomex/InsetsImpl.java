// Stand-in for AndroidX's WindowInsetsCompat.Impl (as NavigationListener calls it); compile-only.
package evnomex;

public class InsetsImpl {
    public InsetValues getSystemInsets() {
        return InsetValues.NONE;
    }

    /**
     * Null here; AndroidX's base Impl returns the insets it belongs to.
     */
    public WindowInsetsData consumeSystemInsets() {
        return null;
    }
}
