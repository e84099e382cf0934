// Stand-in for the ads SDK's full-screen and reward event listener interface, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;

public interface RewardEventListener {
    void onAdPaused();

    void onAdRewarded();

    void onAppEvent(EventData eventData, String first, String second);

    void onAdStopped();

    void onAdExpanded();

    void onAdFailedToShow(zze error);
}
