// Stand-in for the ads SDK's load callback holder, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.ads.internal.client.zze;

public class LoadCallback {
    public boolean completed;
    public Object source;
    public Object resultFuture;

    public void fail(zze error) {
    }

    public void onSkipped(int offset) {
    }

    public void onLoadFailed(zze error) {
    }

    public void onLoadFailedWithCode(int code) {
    }

    public void onStopped() {
    }
}
