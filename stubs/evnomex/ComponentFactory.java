// Stand-in for the DI library's component factory interface, as Component names it; compile-only.
package evnomex;

public interface ComponentFactory {
}
