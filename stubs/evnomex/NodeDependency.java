// Stand-in for ConstraintLayout's solver Dependency interface, as GraphBounds names it; compile-only.
package evnomex;

public interface NodeDependency {
}
