// Stand-in for ConstraintLayout's solver run kind that GraphBounds stops at; compile-only.
package evnomex;

public class FixedRun extends LayoutRun {
}
