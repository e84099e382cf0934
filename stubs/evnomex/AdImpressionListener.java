// Stand-in for the ads SDK's ad impression listener interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface AdImpressionListener {
    void onAdImpression();
}
