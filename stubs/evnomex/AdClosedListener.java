// Stand-in for the ads SDK's ad closed listener interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface AdClosedListener {
    void onAdClosed();
}
