package evnomex;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MenuItem;

import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

import java.lang.ref.WeakReference;

/**
 * Runs once a session has started (setFlag(true)) and opens the screen the settings name for the
 * start ("startupView"), once it is known whether the server offers it. In the background it waits
 * a short while for the server's capabilities (v2 servers send them with the login result, legacy
 * servers get a fixed set); then, on the UI thread, a screen the server does not offer, or whose
 * entry the drawer or the tablet's side menu hides, is skipped and the main screen's first screen
 * stays. Otherwise it opens as tapping its entry would.
 */
public final class PostConnectTask extends AsyncTask {
    /** How long to wait for the capabilities. */
    public static final long CAPABILITIES_WAIT_MS = 3000;

    /**
     * Held weakly so the task does not keep the activity alive while it waits.
     */
    public final WeakReference activityRef;

    public PostConnectTask(MonkeyMoteActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object doInBackground(Object[] input) {
        MoteClient client = MoteClient.getInstance();
        // The deadline is on elapsedRealtime, so changes to the wall clock do not affect it.
        long end = SystemClock.elapsedRealtime() + CAPABILITIES_WAIT_MS;
        ErrorMessage capabilities = client.takeSettings();
        // Polls every 50 ms for up to 3 s, and stops early when the capabilities come or the
        // session ends.
        while (capabilities == null && client.running && SystemClock.elapsedRealtime() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // When interrupted, it stops waiting and goes on with what it has.
                break;
            }
            capabilities = client.takeSettings();
        }
        // Null when none came in time; the start screen then opens without the capability check.
        return capabilities;
    }

    @Override
    public final void onPostExecute(Object result) {
        MonkeyMoteActivity activity = (MonkeyMoteActivity) activityRef.get();
        // Nothing happens if the activity is gone or finishing, or the session ended during the
        // wait.
        if (activity == null || activity.isFinishing() || !MoteClient.getInstance().running) {
            return;
        }
        ErrorMessage capabilities = (ErrorMessage) result;
        AppSettings settings = ((MonkeyMoteApp) activity.getApplication()).settings;
        int view = settings.startupViewMode;
        // Start screens 3 to 7 are the library views: artists, albums, genres, composers and
        // folders.
        boolean library = view >= 3 && view <= 7;
        // Mode 1 needs no switch. The playlists screen (2) needs either playlists or file
        // operations. Capabilities that never came skip these checks.
        if (view == 1 || capabilities != null && (library && !capabilities.libraryEnabled
                || view == 2 && !capabilities.playlistsEnabled && !capabilities.fileOpsEnabled)) {
            return;
        }
        if (activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            MenuItem item = main.navigationView.getMenu().findItem(menuItemOf(view));
            // A missing or hidden entry skips the start screen.
            if (item != null && item.isVisible()) {
                // Checked first, so the drawer highlights the entry it opens.
                main.navigationView.setCheckedItem(item.getItemId());
                main.onNavigationItemSelected(item);
            }
        } else if (activity instanceof MainActivityTablet) {
            MenuListAdapter sideMenu = ((MainActivityTablet) activity).menuAdapter;
            // Refreshed before the entry's visibility is read.
            sideMenu.notifyDataSetChanged();
            MenuItem item = sideMenu.menu.findItem(menuItemOf(view));
            if (item != null && item.isVisible())
                sideMenu.open(item.getItemId());
        }
    }

    /** The drawer and side-menu entry of a start screen (AppSettings.startupViewMode). */
    public static int menuItemOf(int startupViewMode) {
        switch (startupViewMode) {
            case 2:
                return R.id.menuPlaylists;
            case 3:
                return R.id.menuArtists;
            case 4:
                return R.id.menuAlbums;
            case 5:
                return R.id.menuGenres;
            case 6:
                return R.id.menuComposers;
            case 7:
                return R.id.menuFolders;
            default:
                // Mode 1 and any unlisted value map to now playing.
                return R.id.menuNowPlaying;
        }
    }
}
