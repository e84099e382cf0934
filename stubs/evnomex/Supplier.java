// Stand-in for the merged library's supplier interface, as DelegatingSupplier implements it; compile-only.
package evnomex;

public interface Supplier {
    Object get();
}
