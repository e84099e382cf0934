package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.Preference;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import evnomex.LibraryFragment;
import evnomex.MoteClient;
import evnomex.PlayerFragment;
import evnomex.PlaylistFragment;
import evnomex.PlaylistsFragment;
import evnomex.PostConnectTask;
import evnomex.ScreenFragment;
import evnomex.SettingsFragment;

/** Job 15: a setting changed on the settings screen changes what the app does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {
	/** Taps the settings row of the key and, for a list, the entry with that label in its dialog. */
	static void change(ListView settings, String key, String entry) {
		// Only Preference rows are matched by key; other row types are passed over.
		for (int i = 0; i < settings.getCount(); i++) {
			if (settings.getItemAtPosition(i) instanceof Preference && key.equals(((Preference) settings.getItemAtPosition(i)).getKey())) {
				settings.performItemClick(null, i, 0);
			}
		}
		if (entry != null) {
			// The dialog is drawn before the user can tap it; its tap closes it on the next frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			for (int i = 0; i < entries.getCount(); i++) {
				if (entry.equals(entries.getItemAtPosition(i).toString())) {
					// Entries are matched by their shown label, not their stored value.
					entries.performItemClick(null, i, i);
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * For a MainActivity argument the more specific ServerTest.shown is chosen, so this one serves
	 * the tablet screens.
	 */
	static ScreenFragment shown(android.app.Activity activity) {
		return ((evnomex.BaseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
	}

	/** Phone: the drawer's Settings, then the player's options button opens what was chosen there. */
	@Test
	public void quickActionChosenInSettingsDrivesTheOptionsButton() throws Exception {
		startServer();
		MainActivity main = open(MainActivity.class, null);
		assertTrue(waitFor(() -> shown(main) instanceof PlayerFragment, 10000));
		main.navigationView.getMenu().performIdentifierAction(R.id.menuSettings, 0);
		waitFor(() -> shown(main) instanceof SettingsFragment, 5000);
		// "Playlists" is the entry's label as shown in the list dialog.
		change(((SettingsFragment) shown(main)).preferences.getView().findViewById(android.R.id.list), "quickAction", "Playlists");

		main.navigationView.getMenu().performIdentifierAction(R.id.menuNowPlaying, 0);
		assertTrue(waitFor(() -> shown(main) instanceof PlayerFragment, 5000));
		((PlayerFragment) shown(main)).optionsButton.performClick();
		assertTrue(waitFor(() -> shown(main) instanceof PlaylistsFragment, 5000));
	}

	/** Tablet: the settings activity's start screen and ratings switch shape the next connection. */
	@Test
	public void startScreenAndRatingsChosenInPrefsActivity() throws Exception {
		// Both settings are changed before the server starts, so the tablet's first connection
		// already uses them.
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		ListView list = prefs.findViewById(android.R.id.list);
		change(list, "startupView", "Albums");
		// With no entry, the row is only tapped, toggling the switch. The tablet's rating bar must
		// then be disabled.
		change(list, "ratings", null);
		prefs.finish();

		startServer();
		MainActivityTablet tablet = open(MainActivityTablet.class, null);
		assertTrue(waitFor(() -> shown(tablet) instanceof LibraryFragment, 10000));
		assertEquals("Albums", tablet.titleView.getText().toString());
		assertFalse(tablet.ratingBar.isEnabled());
	}

	/** Tablet: a start screen whose side-menu entry is hidden (Folders) is skipped and the queue stays. */
	@Test
	public void hiddenStartScreenIsSkippedOnTablet() throws Exception {
		// commit writes at once, so the value is stored before the screen reads it.
		app().settings.prefs.edit().putString("startupView", "folders").commit();
		startServer();
		MainActivityTablet tablet = open(MainActivityTablet.class, null);
		assertTrue(waitFor(() -> MoteClient.getInstance().takeSettings() != null && shown(tablet) instanceof PlaylistFragment, 10000));
		// A second later the queue must still be shown; the hidden start screen must not replace
		// it late.
		idleFor(1000);
		assertTrue(shown(tablet) instanceof PlaylistFragment);
	}

	/** Every start screen of the settings maps to the drawer entry of the same name. */
	@Test
	public void startScreenValuesMapToTheirDrawerEntries() {
		MonkeyMoteApp app = app();
		// The PopupMenu only supplies an empty Menu to inflate the drawer into.
		Menu drawer = new PopupMenu(app, new android.view.View(app)).getMenu();
		new android.view.MenuInflater(app).inflate(R.menu.menu_drawer, drawer);
		String[] labels = app.getResources().getStringArray(R.array.settings_startup_view_entries);
		String[] values = app.getResources().getStringArray(R.array.settings_startup_view_values);
		// The labels and values arrays must be the same length and in the same order.
		for (int i = 0; i < values.length; i++) {
			app.settings.prefs.edit().putString("startupView", values[i]).commit();
			assertEquals(labels[i], drawer.findItem(PostConnectTask.menuItemOf(app.settings.startupViewMode)).getTitle().toString());
		}
	}
}
