// Stand-in for a DI provider interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface SetSource {
    Object get();
}
