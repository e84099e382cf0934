// Stand-in for the merged library's component interface that PlayerBase implements (distinct from the final Component class); compile-only.
package evnomex;

public interface ComponentMarker {
}
