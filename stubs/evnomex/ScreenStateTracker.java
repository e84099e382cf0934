// Stand-in for a merged library's screen state receiver target, as DispatchReceiver's last mode writes it; compile-only.
package evnomex;

public class ScreenStateTracker {
    public boolean userPresent;
}
