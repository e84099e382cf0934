/*
 * Reacts to network service discovery events for ConnectActivity. Each found service is sent to
 * NsdManager for resolution, with a new ServiceResolveListener bound to the activity. A lost
 * service that has a host goes to a ServiceListTask, which runs on the activity's UI thread. If
 * discovery fails to start or stop, the listener calls stopServiceDiscovery on itself.
 */
package evnomex;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.pritatec.monkeymote.ConnectActivity;

import java.net.InetAddress;

public final class ServiceDiscoveryListener implements NsdManager.DiscoveryListener
{
    public final ConnectActivity activity;
    public final NsdManager nsdManager;
    
    public ServiceDiscoveryListener(ConnectActivity activity, ConnectActivity context)
    {
        this.activity = activity;
        // The manager is looked up from the second argument, not from activity, although both have
        // the same type.
        this.nsdManager = (NsdManager)context.getSystemService("servicediscovery");
    }
    
    @Override
    public final void onDiscoveryStarted(final String serviceType)
    {
    
    }
    
    @Override
    public final void onServiceFound(final NsdServiceInfo nsdServiceInfo)
    {
        final ServiceResolveListener resolveListener = new ServiceResolveListener(this.activity);
        // A separate listener is built for each found service rather than sharing one.
        this.nsdManager.resolveService(nsdServiceInfo, resolveListener);
    }
    
    @Override
    public final void onServiceLost(final NsdServiceInfo nsdServiceInfo)
    {
        final InetAddress host = nsdServiceInfo.getHost();
        // Without a host there is no address to pass, so the event is dropped.
        if (host != null)
        {
        
            final ServiceListTask removeTask = new ServiceListTask(this, nsdServiceInfo.getPort(), host.getHostAddress(), 0);
            // runOnUiThread runs the task at once if already on the main thread, else posts it
            // there.
            this.activity.runOnUiThread(removeTask);
        }
    }
    
    @Override
    public final void onDiscoveryStopped(final String serviceType)
    {
    
    }
    
    @Override
    public final void onStartDiscoveryFailed(final String serviceType, final int errorCode)
    {
        this.nsdManager.stopServiceDiscovery(this);
    }
    
    @Override
    public final void onStopDiscoveryFailed(final String serviceType, final int errorCode)
    {
        this.nsdManager.stopServiceDiscovery(this);
    }
}
