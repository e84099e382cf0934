// Stand-in for the DI library's per-type provider, as ComponentProvider returns it; compile-only.
package evnomex;

public interface TypeProvider {
}
