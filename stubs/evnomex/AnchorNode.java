// Stand-in for ConstraintLayout's solver DependencyNode, as GraphBounds walks it; compile-only.
package evnomex;

import java.util.ArrayList;

public class AnchorNode implements NodeDependency {
    public LayoutRun run;
    public ArrayList targets;
    public int margin;
}
