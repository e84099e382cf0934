// Stand-in for a settable future, as the merged library pieces call it; compile-only.
package evnomex;

public interface SettableResult {
    void set(Object value);
}
