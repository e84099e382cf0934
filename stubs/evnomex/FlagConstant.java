// Stand-in for the merged library's flag constant, as DelegatingSupplier creates it; compile-only.
package evnomex;

public final class FlagConstant {
    public FlagConstant(int value) {
    }
}
