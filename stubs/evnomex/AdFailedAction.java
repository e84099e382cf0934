// Stand-in for the ads SDK's posted ad-failed listener call, as the merged library pieces call it; compile-only.
package evnomex;

public final class AdFailedAction {
    public AdFailedAction(ErrorInfo error, String adUnitId, String adFormat, int kind) {
    }
}
