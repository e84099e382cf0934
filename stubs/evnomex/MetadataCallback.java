// Stand-in for the ads SDK's ad metadata callback interface, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zzu;

public interface MetadataCallback {
    void onMetadataChanged(zzu metadata);
}
