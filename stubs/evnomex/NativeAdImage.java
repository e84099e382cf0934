// Stand-in for the ads SDK's native ad image binder interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface NativeAdImage {
}
