// Stand-in for the ads SDK's native ad image binder stub (asInterface), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;

public final class NativeAdImageStub {
    /**
     * Always null here, even for a live binder.
     */
    public static NativeAdImage asInterface(IBinder binder) {
        return null;
    }
}
