// Stand-in for the ads SDK's full-screen show callback interface, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;

public interface ShowCallback {
    void onPaused();

    void onRewardStarted();

    void onRewardFinished();

    void onEvent(EventParcel event);

    void onShowFailed(zze error);

    void onShowFailedWithCode(int code);
}
