// Stand-in for the ads SDK's mediation ad listener binder stub, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbwi;

public abstract class AdListenerStub {
    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdFailedCode(int code);

    public abstract void onAdFailedToLoad(zze error);

    public abstract void onAdLoadFailure(zze error);

    public abstract void onAdImpression();

    public abstract void onAdLoaded();

    public abstract void onAdLoadedNotify();

    public abstract void onAdOpened();

    public abstract void onAdRequested();

    public abstract void onAdCompleted();

    public abstract void onAppEvent(EventPayload payload, String value);

    public abstract void onRewardedFailed(String message, int code);

    public abstract void onAdStarted();

    public abstract void onVideoStart();

    public abstract void onVideoProgress(ProgressInfo progress);

    public abstract void onRewardEarned();

    public abstract void onVideoFailed(String message);

    public abstract void onCustomEvent(String name, String value);

    public abstract void onAdMetadata(zzbwi metadata);

    public abstract void onAdSkipped(int offset);
}
