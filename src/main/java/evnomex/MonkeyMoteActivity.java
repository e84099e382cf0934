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
                app.disconnectTimer.purge();
                app.disconnectTimer = null;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final MonkeyMoteApp monkeyMoteApp = (MonkeyMoteApp)this.getApplication();
        if (!(this instanceof ConnectActivity)) {
            --monkeyMoteApp.startedActivities;
            final MoteClient instance = MoteClient.getInstance();
            if (instance.connection.isConnected() && monkeyMoteApp.disconnectTimer == null) {
                if (monkeyMoteApp.settings.backgroundDisconnectMs > 0 && monkeyMoteApp.startedActivities == 0) {
                    if (monkeyMoteApp.disconnectTimer != null) {
                        monkeyMoteApp.disconnectTimer.cancel();
                        monkeyMoteApp.disconnectTimer.purge();
                    }
                    else {
                        monkeyMoteApp.disconnectTimer = new Timer();
                    }
                    monkeyMoteApp.disconnectTimer.schedule(new RefreshTask(), monkeyMoteApp.settings.backgroundDisconnectMs);
                    return;
                }
                if (monkeyMoteApp.settings.backgroundDisconnectMs < 0) {
                    instance.disconnect();
                }
            }
        }
    }
}
