// Stand-in for ConstraintLayout's solver WidgetRun, as GraphBounds walks it; compile-only.
package evnomex;

public class LayoutRun {
    public AnchorNode start;
    public AnchorNode end;

    public long getLength() {
        return 0;
    }
}
