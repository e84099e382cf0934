// Stand-in for a merged library's broadcast client, as DispatchReceiver's mode 3 calls it; compile-only.
package evnomex;

public interface ReceiverClient {
    void onBroadcastReceived();
}
