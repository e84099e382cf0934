// Stand-in for the ads SDK's delayed loader callback task, as the merged library pieces construct it; compile-only.
package evnomex;

public final class CallbackRunnable implements Runnable {
    public CallbackRunnable(LoaderCallback callback, long delay, int kind) {
    }

    @Override
    public final void run() {
    }
}
