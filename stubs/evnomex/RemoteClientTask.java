// Stand-in for the ads SDK's remote service client task base, as the merged library pieces extend it; compile-only.
package evnomex;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzbvk;

public abstract class RemoteClientTask {
    public final Object lock = new Object();
    public boolean finished;
    public ServiceClient client;
    public zzbvk request;
    public SettableResult result;

    public abstract void onConnected();

    public abstract void onConnectionFailed(ConnectionResult connectionResult);
}
