// Stand-in for media3's routed audio device info, as DispatchReceiver's mode 7 passes it; compile-only.
package evnomex;

public class OutputDevice {
}
