// Stand-in for the ads SDK's posted left-application listener call, as the merged library pieces call it; compile-only.
package evnomex;

public final class AdLeftAction {
    public AdLeftAction(int kind) {
    }
}
