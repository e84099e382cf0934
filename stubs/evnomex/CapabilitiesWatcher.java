// Stand-in for media3's audio capabilities receiver, as DispatchReceiver's mode 7 calls it; compile-only.
package evnomex;

public class CapabilitiesWatcher {
    public PlaybackAttributes attributes;
    public OutputDevice device;

    public void onCapabilitiesChanged(Capabilities capabilities) {
    }
}
