// Stand-in for the ads SDK's RTB rewarded callback interface, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;

public interface RtbRewardedCallback {
    void onRewardedError(zze error);
}
