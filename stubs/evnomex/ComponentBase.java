// Stand-in for the merged library's component base class that PlayerBase extends; compile-only.
package evnomex;

public abstract class ComponentBase {
}
