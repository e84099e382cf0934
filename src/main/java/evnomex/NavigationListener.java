/*
 * Connects a NavigationView to the rest of the app in two ways. Window insets are stored on the
 * view and applied as padding to its menu, and the system insets are then consumed. Menu
 * selections go to the view's listener, which must be the main activity: each item swaps in the
 * matching fragment, opens settings or disconnects, and then the drawer closes.
 */
package evnomex;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

public final class NavigationListener implements InsetsListener, MenuCallback {
    public final NavigationView navigationView;

    /**
     * Reselecting the current item deliberately does nothing.
     */
    @Override
    public void onNavigationItemReselected(ActionMenu actionMenu) {
    }

    public NavigationListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        // The rectangle is created once and then reused on every later insets pass.
        if (navigationView.insets == null) {
            navigationView.insets = new Rect();
        }
        InsetsImpl impl = insets.impl;
        navigationView.insets.set(insets.getInsetLeft(), insets.getInsetTop(), insets.getInsetRight(), insets.getInsetBottom());
        NavigationMenuController presenter = navigationView.presenter;
        // Fails fast with NullPointerException if the view has no presenter.
        presenter.getClass();
        int topInset = insets.getInsetTop();
        // Top padding is recomputed only when the top inset has changed since the last pass.
        if (presenter.topInset != topInset) {
            presenter.topInset = topInset;
            // The header, when it has children, takes the inset instead of the menu; for example
            // an empty header with useTopInset set and a top inset of 63 gives the menu a top
            // padding of 63, while a header with one child gives 0.
            int topPadding = (presenter.headerLayout.getChildCount() > 0 || !presenter.useTopInset) ? 0 : presenter.topInset;
            View menuView = presenter.menuView;
            menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
        }
        View menuView = presenter.menuView;
        // Bottom padding follows the bottom inset on every pass, even when the top inset has not
        // changed.
        menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getInsetBottom());
        ViewInsetsUtil.dispatchInsets(presenter.headerLayout, insets);
        // Drawing is skipped when there are no system insets or no foreground to draw in them.
        navigationView.setWillNotDraw(impl.getSystemInsets().equals(InsetValues.NONE) || navigationView.insetForeground == null);
        navigationView.postInvalidateOnAnimation();
        // Returns the insets with the system part consumed, so views after this one do not apply
        // the same insets again.
        return impl.consumeSystemInsets();
    }

    @Override
    public boolean onNavigationItemSelected(ActionMenu actionMenu, MenuItem menuItem) {
        Object listener = this.navigationView.listener;
        // Without a listener the selection is rejected and the drawer stays open.
        if (listener == null) {
            return false;
        }
        MainActivity mainActivity = (MainActivity) listener;
        AppSettings appSettings = ((MonkeyMoteApp) mainActivity.getApplication()).settings;
        int itemId = menuItem.getItemId();
        // The library entries differ only in LibraryMode; each passes the user's default track
        // action from settings, -1 and true.
        if (itemId == R.id.menuNowPlaying) {
            mainActivity.replaceFragment(new PlayerFragment(), false);
        } else if (itemId == R.id.menuPlaylist) {
            mainActivity.replaceFragment(PlaylistFragment.newInstance(null, -1), false);
        } else if (itemId == R.id.menuPlaylists) {
            mainActivity.replaceFragment(new PlaylistsFragment(), false);
        } else if (itemId == R.id.menuAlbums) {
            mainActivity.replaceFragment(
                    LibraryFragment.newInstance(
                            LibraryMode.ALBUMS, null, null, null, null, appSettings.defaultTrackAction, -1, true), false);
        } else if (itemId == R.id.menuArtists) {
            mainActivity.replaceFragment(
                    LibraryFragment.newInstance(
                            LibraryMode.ARTISTS, null, null, null, null, appSettings.defaultTrackAction, -1, true), false);
        } else if (itemId == R.id.menuGenres) {
            mainActivity.replaceFragment(
                    LibraryFragment.newInstance(
                            LibraryMode.GENRES, null, null, null, null, appSettings.defaultTrackAction, -1, true), false);
        } else if (itemId == R.id.menuComposers) {
            mainActivity.replaceFragment(
                    LibraryFragment.newInstance(
                            LibraryMode.COMPOSERS, null, null, null, null, appSettings.defaultTrackAction, -1, true), false);
        } else if (itemId == R.id.menuFolders) {
            mainActivity.replaceFragment(
                    LibraryFragment.newInstance(
                            LibraryMode.FOLDERS, null, null, null, null, appSettings.defaultTrackAction, -1, true), false);
        } else if (itemId == R.id.menuSearch) {
            mainActivity.replaceFragment(
                    LibraryFragment.newInstance(
                            LibraryMode.SEARCH, null, null, null, null, appSettings.defaultTrackAction, -1, true), false);
        } else if (itemId == R.id.menuSettings) {
            // Sets the title and rebuilds the options menu before the settings fragment replaces
            // the current one.
            ActionBarHelper titleBar = mainActivity.getSupportActionBar();
            titleBar.setTitle(R.string.title_activity_settings);
            mainActivity.getDelegate().invalidateOptionsMenu();
            mainActivity.replaceFragment(new SettingsFragment(), false);
        } else if (itemId == R.id.menuDisconnect) {
            if (appSettings.powerOptions) {
                MoteClient.getInstance().getClass();
            }
            ((MonkeyMoteApp) mainActivity.getApplication()).connection = null;
            MoteClient.getInstance().disconnect();
        }
        // Runs for every item once a listener exists, including ids that match no branch, so true
        // is always returned here.
        mainActivity.drawerLayout.closeDrawers();
        return true;
    }
}
