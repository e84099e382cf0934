package evnomex;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.pritatec.monkeymote.ConnectActivity;

import java.net.InetAddress;

/** Puts a resolved discovered server into the connections list, on the UI thread. */
public final class ServiceResolveListener implements NsdManager.ResolveListener {
    public final ConnectActivity activity;

    public ServiceResolveListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        // The server stays out of the list; it is offered again when it is found again.
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo serviceInfo) {
        InetAddress host = serviceInfo.getHost();
        // Without an address the server cannot be connected to, so it is not offered.
        if (host == null) {
            return;
        }
        // NsdManager calls back on its own thread, so the list change is posted to the UI thread.
        activity.runOnUiThread(new ServiceListTask(activity, serviceInfo.getServiceName(),
                host.getHostAddress(), serviceInfo.getPort(), 1));
    }
}
