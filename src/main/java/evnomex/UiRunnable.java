package evnomex;

import android.view.View;

import com.pritatec.monkeymote.MainActivityTablet;

/**
 * A UI-thread step of a screen. Mode 0 (MainActivityTablet, posted once the ad is asked for)
 * schedules the ad's auto-hide; mode 1 hides the tablet's ad strip (its delayedHideTask), or, for
 * a LibraryFragment that has just been given its model (MoteClient.attachLibraryModel), shows the list.
 */
public final class UiRunnable implements Runnable {
    /** How long the tablet's ad stays before it is collapsed. */
    public static final long AD_HIDE_DELAY_MS = 5000;

    public final Object target;
    public final int mode;

    public UiRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            MainActivityTablet tablet = (MainActivityTablet) target;
            // Removed first, so repeated posts leave one hide pending, timed from the latest.
            tablet.uiHandler.removeCallbacks(tablet.delayedHideTask);
            tablet.uiHandler.postDelayed(tablet.delayedHideTask, AD_HIDE_DELAY_MS);
        } else if (target instanceof LibraryFragment) {
            // The answer has come: the progress bar goes (an album sort shows it again meanwhile),
            // the rows show, and the options menu is built again for what the list holds.
            LibraryFragment library = (LibraryFragment) target;
            library.progressBar.setVisibility(View.GONE);
            library.applyAdapter();
            // The fragment may be detached by the time this runs, and then it has no activity.
            if (library.getActivity() != null) {
                library.getActivity().invalidateOptionsMenu();
            }
        } else {
            // Any other target in a non-zero mode is taken to be the tablet; another type fails
            // the cast.
            MainActivityTablet tablet = (MainActivityTablet) target;
            MainActivityTablet.collapseAdContainer(tablet);
            // The next tap brings the ad back (MainActivityTablet.onClick).
            tablet.autoHideActive = true;
        }
    }
}
