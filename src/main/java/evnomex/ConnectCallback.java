package evnomex;

import com.pritatec.monkeymote.MainActivityTablet;

/**
 * Carries the tablet screen to a connect ConnectionTask (mode 1), which reports the result to
 * activity. The task holds the callback only weakly, so that a finished screen is not kept alive;
 * the screen itself holds the callback while the attempt runs, else the callback could be
 * collected before the result arrives and the result would be lost.
 */
public final class ConnectCallback {
    public final MainActivityTablet activity;

    public ConnectCallback(MainActivityTablet activity) {
        this.activity = activity;
        // Registering in the constructor is what keeps the callback reachable while the weakly
        // holding task runs.
        activity.connectCallback = this;
    }
}
