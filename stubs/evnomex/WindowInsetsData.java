// Stand-in for AndroidX's WindowInsetsCompat (as NavigationListener reads it); compile-only.
package evnomex;

public class WindowInsetsData {
    public InsetsImpl impl;

    /**
     * These getters always give 0 here, where WindowInsetsCompat gives the window's actual insets.
     */
    public int getInsetLeft() {
        return 0;
    }

    public int getInsetTop() {
        return 0;
    }

    public int getInsetRight() {
        return 0;
    }

    public int getInsetBottom() {
        return 0;
    }
}
