/*
 * Forwards event callbacks to a background executor only when the navigation-events flag reads
 * true and the held session has a listener; the event code goes into a DispatchRunnable with a
 * fixed 6.
 */
package evnomex;

import android.os.Bundle;

public final class AdCallbackListener extends EventCallback {
    public final BrowserSession host;

    public AdCallbackListener(BrowserSession host) {
        this.host = host;
    }

    @Override
    public final void onEvent(int eventCode, Bundle extras) {
        ExperimentFlag flag = FlagDefinitions.NAVIGATION_EVENTS_ENABLED;
        if ((Boolean) AppServices.instance.flagStore.get(flag)) {
            BrowserSession host = this.host;
            if (host.listener != null) {
                AdExecutors.BACKGROUND.execute(new DispatchRunnable(eventCode, 6, host));
            }
        }
    }
}
