// Stand-in for the ads SDK's binder proxy of the app-event listener, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;

public class ImpressionListenerProxy extends BinderProxy {
    public ImpressionListenerProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
