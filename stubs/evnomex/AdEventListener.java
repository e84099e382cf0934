// Stand-in for the ads SDK's ad event listener interface (its optional events as no-op defaults), as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbwi;

public interface AdEventListener {
    void onAdClosed();

    void onAdLeftApplication();

    default void onAdFailed(zzbwi error) {
    }

    default void onAdClicked() {
    }

    default void onAdFailedCode(int code) {
    }

    default void onAdLoadFailure(zze error) {
    }

    default void onAdImpression() {
    }

    default void onAdLoaded() {
    }

    default void onAdLoadedNotify() {
    }

    default void onAdOpened() {
    }

    default void onAdRequested() {
    }

    default void onAdCompleted() {
    }

    default void onAdStarted() {
    }

    default void onVideoStart() {
    }

    default void onVideoProgress(ProgressInfo progress) {
    }

    default void onRewardEarned() {
    }

    default void onVideoFailed(String message) {
    }

    default void onCustomEvent(String name, String value) {
    }

    default void onAdMetadata(zzbwi metadata) {
    }
}
