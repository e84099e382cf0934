// Stand-in for an ads SDK binder proxy base (obtainData, transact), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;
import android.os.Parcel;

public class RemoteProxyBase {
    public RemoteProxyBase(IBinder binder, String descriptor, int kind) {
    }

    public Parcel obtainData() {
        return null;
    }

    public void transact(Parcel data, int code) {
    }
}
