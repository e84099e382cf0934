// Stand-in for the ads SDK's ad opened listener interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface AdOpenedListener {
    void onAdOpened();
}
