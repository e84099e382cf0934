// Stand-in for the ads SDK's proxy base, as the merged library pieces extend it; compile-only.
package evnomex;

public abstract class ProxyBase {
    public Object target;

    public ProxyBase(ProxyOwner owner) {
    }
}
