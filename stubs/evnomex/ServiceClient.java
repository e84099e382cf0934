// Stand-in for the merged libraries' service connection client, as InactivityTask and RemoteClientTask drive it; compile-only.
package evnomex;

public class ServiceClient {
    public Object host;

    public final void checkOnWorkerThread() {
    }

    public final boolean isConnected() {
        return false;
    }

    public final void disconnect() {
    }

    public Object getService() {
        return null;
    }
}
