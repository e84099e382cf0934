package evnomex;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.Connection;

import java.util.Iterator;

/**
 * Changes the list of discovered servers on the UI thread: mode 1 adds a resolved server (once per
 * host and port), mode 0 takes a lost one out.
 */
public final class ServiceListTask implements Runnable {
    public final ConnectActivity activity;
    public final String name;
    public final String host;
    public final int port;
    public final int mode;

    /**
     * The name stays null; it is used only when mode is 1. Note the port comes before the host
     * here.
     */
    public ServiceListTask(ServiceDiscoveryListener listener, int port, String host, int mode) {
        this(listener.activity, null, host, port, mode);
    }

    public ServiceListTask(ConnectActivity activity, String name, String host, int port, int mode) {
        this.activity = activity;
        this.name = name;
        this.host = host;
        this.port = port;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The list backs the adapter, so it is changed only here, on the UI thread.
        Iterator<Connection> it = activity.connectionList.iterator();
        while (it.hasNext()) {
            Connection found = it.next();
            // Host and port identify a server; the name is not compared.
            if (found.port == port && host.equals(found.host)) {
                if (mode == 1) {
                    // A server already listed changes nothing, and the adapter is not notified.
                    return;
                }
                // Removing through the iterator takes out every entry with this host and port
                // without a ConcurrentModificationException.
                it.remove();
            }
        }
        if (mode == 1) {
            Connection connection = new Connection();
            connection.name = name;
            connection.host = host;
            connection.port = port;
            // Discovered servers are marked read-only.
            connection.readOnly = true;
            activity.connectionList.add(connection);
        }
        activity.connectionAdapter.notifyDataSetChanged();
    }
}
