/*
 * Base activity that keeps the app-wide count of visible screens and controls the
 * background-disconnect timer. ConnectActivity is left out of the count. Each onStart of another
 * activity records it as current, increments startedActivities and cancels any pending disconnect
 * timer. Each onStop decrements the count. If the client is connected and no timer is pending, the
 * setting backgroundDisconnectMs decides what happens: a positive value schedules a RefreshTask
 * after that delay once the count is zero, and a negative value disconnects at once. Zero does
 * nothing. The resumed flag separately tracks whether this activity is in the foreground.
 */
package evnomex;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.MonkeyMoteApp;

import java.util.Timer;

public abstract class MonkeyMoteActivity extends BaseActivity {
    public boolean resumed;

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        final MonkeyMoteApp app = (MonkeyMoteApp)this.getApplication();
        if (!(this instanceof ConnectActivity)) {
            app.currentActivity = this;
            ++app.startedActivities;
            if (app.disconnectTimer != null) {
                app.disconnectTimer.cancel();
                // purge() drops cancelled tasks from the timer queue before the reference is
                // released.
                app.disconnectTimer.purge();
                app.disconnectTimer = null;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final MonkeyMoteApp app = (MonkeyMoteApp)this.getApplication();
        if (!(this instanceof ConnectActivity)) {
            --app.startedActivities;
            final MoteClient client = MoteClient.getInstance();
            if (client.connection.isConnected() && app.disconnectTimer == null) {
                // For example, with 30000 and the last tracked activity stopping, the count goes
                // from 1 to 0 and a RefreshTask runs 30 seconds later, unless some onStart cancels
                // it first.
                if (app.settings.backgroundDisconnectMs > 0 && app.startedActivities == 0) {
                    if (app.disconnectTimer != null) {
                        app.disconnectTimer.cancel();
                        app.disconnectTimer.purge();
                    }
                    else {
                        app.disconnectTimer = new Timer();
                    }
                    app.disconnectTimer.schedule(new RefreshTask(), app.settings.backgroundDisconnectMs);
                    return;
                }
                // A negative setting disconnects whenever a tracked activity stops while
                // connected, whatever the count.
                if (app.settings.backgroundDisconnectMs < 0) {
                    client.disconnect();
                }
            }
        }
    }
}
