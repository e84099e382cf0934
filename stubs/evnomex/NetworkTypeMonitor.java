// Stand-in for media3's network type observer, as DispatchReceiver's mode 6 calls it; compile-only.
package evnomex;

public class NetworkTypeMonitor {
    public static void updateNetworkType(NetworkTypeMonitor monitor, int networkType) {
    }
}
