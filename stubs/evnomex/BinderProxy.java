// Stand-in for the ads SDK's binder proxy base (obtain a parcel, transact, read the reply), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;
import android.os.Parcel;

public class BinderProxy {
    public BinderProxy(IBinder binder, String descriptor, int kind) {
    }

    public Parcel obtainParcel() {
        return null;
    }

    public void transact(Parcel data, int code) {
    }

    public Parcel transactForReply(Parcel data, int code) {
        return null;
    }
}
