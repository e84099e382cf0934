// Stand-in for the ads SDK's native ad listener type, as NativeAdHandler takes it; compile-only.
package evnomex;

public interface AdCallback {
}
