// Stand-in for the ads SDK's browser-event dispatch task, as the merged library pieces construct it; compile-only.
package evnomex;

public final class DispatchRunnable implements Runnable {
    public DispatchRunnable(int eventCode, int kind, BrowserSession session) {
    }

    @Override
    public final void run() {
    }
}
