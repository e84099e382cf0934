// Stand-in for an ads SDK binder proxy base (obtainRequest, sendRequest), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;
import android.os.Parcel;

public class RemoteProxy {
    public RemoteProxy(IBinder binder, String descriptor, int kind) {
    }

    public Parcel obtainRequest() {
        return null;
    }

    public void sendRequest(Parcel data, int code) {
    }
}
