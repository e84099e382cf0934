// Stand-in for AndroidX's Insets (as NavigationListener compares them); compile-only.
package evnomex;

public final class InsetValues {
    public static final InsetValues NONE = new InsetValues();
}
