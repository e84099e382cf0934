// Stand-in for the DI library's fixed-instance component factory, as Component builds it; compile-only.
package evnomex;

public final class ValueFactory implements ComponentFactory {
    public ValueFactory(Object value, int kind) {
    }
}
