// Stand-in for the ads SDK's binder proxy of the ad listener, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;

public class AdListenerProxy extends BinderProxy {
    public AdListenerProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
