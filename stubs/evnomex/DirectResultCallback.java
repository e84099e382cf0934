// Stand-in for the ads SDK's binder callback that completes a result directly, as the merged library pieces construct it; compile-only.
package evnomex;

import android.os.Binder;

import com.google.android.gms.internal.ads.zzbvk;

public final class DirectResultCallback extends Binder {
    public DirectResultCallback(SettableResult result, zzbvk request) {
    }
}
