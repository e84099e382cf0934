package evnomex;

import com.pritatec.monkeymote.MainActivity;

/**
 * The phone's main screen during and after a session. Mode 0 (ConnectionTask: the socket is
 * connected, the login under way) starts the login timeout (DelayedRunnable mode 14). Mode 1
 * (the session has closed) closes the screen: the connections screen then tells why, or opens the
 * main screen again to reconnect (ConnectActivity.onResume).
 */
public final class ShowLoginRunnable implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public ShowLoginRunnable(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // Removing first keeps a single pending timeout; reposting restarts it from now.
            activity.handler.removeCallbacks(activity.delayedRunnable);
            activity.handler.postDelayed(activity.delayedRunnable, DelayedRunnable.loginTimeout(activity));
        } else {
            // The timeout is cancelled so it cannot fire after the screen has closed.
            activity.handler.removeCallbacks(activity.delayedRunnable);
            activity.finish();
        }
    }
}
