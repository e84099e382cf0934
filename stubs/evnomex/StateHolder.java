// Stand-in for the ads SDK's holder of a lazily made value, as the merged library pieces call it; compile-only.
package evnomex;

public class StateHolder {
    public Object value;
}
