// Stand-in for the ads SDK's remote load callback interface, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;

public interface RemoteLoadCallback {
    void onLoadFailedWithError(zze error);

    void onLoaded(RemoteLoadedAd ad);

    void onLoadFailed(int code);
}
