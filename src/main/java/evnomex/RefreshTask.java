package evnomex;

import java.util.TimerTask;

/**
 * The background disconnect: MonkeyMoteActivity schedules it when the last app screen stops and
 * the user's delay has passed without one starting again.
 */
public final class RefreshTask extends TimerTask {
    @Override
    public final void run() {
        // Runs on the Timer's thread, not the UI thread.
        MoteClient.getInstance().disconnect();
    }
}
