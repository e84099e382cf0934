// Stand-in for the ads SDK's ad load listener interface, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLoadEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(zze error);
}
