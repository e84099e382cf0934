// Stand-in for a value supplier interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface ValueSupplier {
    Object generateNonce();
}
