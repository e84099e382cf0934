package evnomex;

import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymotelite.R;

/**
 * Shows on the UI thread that the login has succeeded (flag true): the connect screen gives way to
 * the main screen's first screen. Modes 0 and 1 are the tablet's (MoteClient.notifyTabletState,
 * MainActivityTablet.setFlag): the queue fills its content area. Mode 2 is the phone's
 * (MainActivity.setFlag): the drawer opens up and the player shows. The screen the settings name
 * for the start follows once the capabilities are in (PostConnectTask). A false flag changes
 * nothing here: a failed session ends through onSessionClosed.
 */
public final class ConnectionResultRunnable implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int mode;

    public ConnectionResultRunnable(Object target, boolean flag, int mode) {
        this.target = target;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (!flag) {
            return;
        }
        if (mode == 2) {
            MainActivity activity = (MainActivity) target;
            // A screen that closed while the login ran gets no fragment change.
            if (activity.isFinishing()) {
                return;
            }
            // Drops the runnable posted earlier on this handler, now that the login has succeeded.
            activity.handler.removeCallbacks(activity.delayedRunnable);
            // 0 is DrawerLayout's unlocked mode, so the drawer can be opened again.
            activity.drawerLayout.setDrawerLockMode(0);
            activity.replaceFragment(new PlayerFragment(), false);
            activity.navigationView.setCheckedItem(R.id.menuNowPlaying);
        } else {
            MainActivityTablet activity = (MainActivityTablet) target;
            if (activity.isFinishing()) {
                return;
            }
            activity.showFragment(PlaylistFragment.newInstance(null, -1), false);
        }
    }
}
