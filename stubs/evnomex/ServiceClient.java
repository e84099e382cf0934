// Stand-in for the measurement library's service connection client, as InactivityTask drives it; compile-only.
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
}
