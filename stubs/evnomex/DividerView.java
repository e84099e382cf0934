// Stand-in for AppCompat's ActionMenuView.ActionMenuChildView, as OverflowMenuButton implements it; compile-only.
package evnomex;

public interface DividerView {
    boolean needsDividerBefore();

    boolean needsDividerAfter();
}
