// Stand-in for the ads SDK's posted ad-closed listener call, as the merged library pieces call it; compile-only.
package evnomex;

public final class AdClosedAction {
    public AdClosedAction(int kind) {
    }
}
