// Stand-in for the ads SDK's proxy owner, as the merged library pieces pass it; compile-only.
package evnomex;

public final class ProxyOwner {
}
