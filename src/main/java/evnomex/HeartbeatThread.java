package evnomex;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs while a session is logged in: sends a keep-alive every few seconds and closes the
 * connection (close reason 10) when one stays unanswered too long.
 */
public final class HeartbeatThread extends Thread {
    public static final long INTERVAL_MS = 5000;
    /**
     * 20 s in nanoseconds: 20000 ms times 1000000 gives 2e10 ns, compared against nanoTime
     * differences.
     */
    public static final long TIMEOUT_NS = 20000L * 1000000L;

    public final MoteClient client;
    /**
     * System.nanoTime() of the keep-alive that is still unanswered, 0 when none is; the client
     * sets it when sending, the dispatcher clears it when the answer comes.
     */
    public final AtomicLong clock = new AtomicLong();

    public HeartbeatThread(MoteClient client) {
        super("MoteHeartbeat");
        this.client = client;
        // As a daemon, this thread does not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            long sent = clock.get();
            // A keep-alive goes out only when none is pending. With 5 s sleeps, a lost answer is
            // caught at the first check past 20 s, about 25 s after sending.
            if (sent == 0) {
                client.sendKeepAlive();
            } else if (System.nanoTime() - sent > TIMEOUT_NS) {
                client.closeReason = 10;
                client.disconnect();
                return;
            }
        }
    }
}
