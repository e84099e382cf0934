package evnomex;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymote.MonkeyMoteApp;

/**
 * Back on a main screen. Mode 1, the phone: MainActivity.handleBackPress. Mode 2, the tablet:
 * Back first closes the search (clearing the filter), then pops a stacked screen; with nothing left
 * to close it ends an attempt that has no session yet, as the phone does, and while connected it
 * stays (the Disconnect button leaves).
 */
public final class LifecycleCallback extends OnBackPressedCallback {
    public final Object target;
    public final int mode;

    public LifecycleCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        if (mode == 1) {
            ((MainActivity) target).handleBackPress();
            return;
        }
        MainActivityTablet tablet = (MainActivityTablet) target;
        // Search is closed first, and the stack is left as it is.
        if (tablet.searchActive) {
            tablet.hideSearch(true);
            return;
        }
        FragmentManager fragmentManager = tablet.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() != 0) {
            // Pops one stacked screen and returns. The session is left alone.
            fragmentManager.enqueueAction(new PopBackStackAction(fragmentManager, -1, 0), false);
            return;
        }
        MoteClient client = MoteClient.getInstance();
        // While connected, Back does nothing here. Otherwise the connection is forgotten and the
        // client disconnected before the activity finishes.
        if (!client.running) {
            ((MonkeyMoteApp) tablet.getApplication()).connection = null;
            client.disconnect();
            tablet.finish();
        }
    }
}
