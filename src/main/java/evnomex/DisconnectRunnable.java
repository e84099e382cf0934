package evnomex;

import com.pritatec.monkeymote.MainActivityTablet;

/**
 * The tablet's main screen during and after a session, as ShowLoginRunnable is the phone's.
 * Mode 0 (the socket is connected, the login under way) starts the login timeout; mode 1 (the
 * session has closed) closes the screen, and the connections screen tells why.
 */
public final class DisconnectRunnable implements Runnable {
    public final MainActivityTablet activity;
    public final int mode;

    public DisconnectRunnable(MainActivityTablet activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // The timeout setting is read now, as the socket connects, and the check runs on the
            // screen's UI handler.
            activity.uiHandler.postDelayed(new DelayedRunnable(activity, 14), DelayedRunnable.loginTimeout(activity));
        } else {
            // Every mode other than 0 closes the screen.
            activity.finish();
        }
    }
}
