// Stand-in for the ads SDK's ad click listener interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface AdClickListener {
    void onAdClicked();
}
