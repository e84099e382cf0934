// Stand-in for the merged library's int-keyed constant, as DelegatingSupplier creates it; compile-only.
package evnomex;

public final class CounterConstant {
    public CounterConstant(int value) {
    }
}
