// Stand-in for a DI factory interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface SetSourceFactory {
    Object get();
}
