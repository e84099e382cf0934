// Stand-in for the ads SDK's binder proxy of the reward listener, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;

public class RewardListenerProxy extends BinderProxy {
    public RewardListenerProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
