// Stand-in for the ads SDK's ad metadata listener interface, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zzu;

public interface AdMetadataListener {
    void onAdMetadataChanged(zzu metadata);
}
