// Stand-in for the measurement library's mode-switched init runnable, as EventLogger starts it; compile-only.
package evnomex;

public final class InitTask implements Runnable {
    public InitTask(EventLogger logger, int mode) {
    }

    @Override
    public final void run() {
    }
}
