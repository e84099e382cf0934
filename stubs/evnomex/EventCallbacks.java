// Stand-in for the ads SDK's per-event callback names, as the merged library pieces read them; compile-only.
package evnomex;

public final class EventCallbacks {
    public String onStarted;
    public String onFailed;
    public String onFinished;
}
