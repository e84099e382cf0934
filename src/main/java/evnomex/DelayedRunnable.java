package evnomex;

import android.app.Activity;

import com.pritatec.monkeymote.MonkeyMoteApp;

/**
 * A check a main screen posts for later. Mode 14 is the login timeout: posted when the socket has
 * connected (ShowLoginRunnable, DisconnectRunnable mode 0), it ends the attempt when the server has
 * still not greeted the app by then, as a server that stopped answering (close reason 10). A
 * server that greeted in time is past it, even while the password is being asked for.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /** The "loginTimeout" setting, 5000 ms unless set. */
    public static long loginTimeout(Activity activity) {
        // Read when the check is posted, so a changed setting applies from the next attempt on.
        return ((MonkeyMoteApp) activity.getApplication()).settings.prefs.getInt("loginTimeout", 5000);
    }

    @Override
    public void run() {
        if (mode == 14) {
            MoteClient client = MoteClient.getInstance();
            // Decided when it fires, not when posted: with the socket gone, the login sent or the
            // session running, it does nothing.
            if (client.connection.isConnected() && !client.loginSent && !client.running) {
                // The reason is set before disconnect, so the close reports the timeout.
                client.closeReason = 10;
                client.disconnect();
            }
        }
    }
}
