package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import evnomex.ErrorMessage;
import evnomex.LibraryFragment;
import evnomex.LibraryMode;
import evnomex.MoteClient;
import evnomex.PlayerFragment;
import evnomex.PlaylistFragment;
import evnomex.PlaylistsFragment;
import evnomex.SettingsFragment;

/** Job 14: the phone's drawer, Back and disconnect. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends ServerTest {
	static int row(MainActivity activity, int id) {
		// Hidden entries are not in the menu view at all, so -1 means the entry is hidden.
		ListView list = activity.navigationView.presenter.menuView;
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemIdAtPosition(i) == id) {
				return i;
			}
		}
		return -1;
	}

	static Object tap(MainActivity activity, int id) {
		int row = row(activity, id);
		if (row < 0) {
			fail("no drawer entry " + id);
		}
		// The drawer row is clicked without a view, passing the menu id as the item id.
		activity.navigationView.presenter.menuView.performItemClick(null, row, id);
		settle();
		// Every drawer entry must also close the drawer.
		assertFalse(DrawerLayout.isDrawerOpen(activity.navigationView));
		return shown(activity);
	}

	/** Runs the main looper on until the drawer's slide (300 ms) has ended. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	static LibraryMode library(Object screen) {
		return ((LibraryFragment) screen).mode;
	}

	/** Each drawer entry opens its screen and closes the drawer; Disconnect ends the session. */
	@Test
	public void drawerEntriesOpenTheirScreens() throws Exception {
		startServer();
		MainActivity activity = openPlayer(null);
		((PlayerFragment) shown(activity)).mView.findViewById(R.id.btnMenu).performClick();
		settle();
		assertTrue(DrawerLayout.isDrawerOpen(activity.navigationView));
		assertTrue(tap(activity, R.id.menuPlaylist) instanceof PlaylistFragment);
		assertTrue(tap(activity, R.id.menuPlaylists) instanceof PlaylistsFragment);
		assertEquals(LibraryMode.ALBUMS, library(tap(activity, R.id.menuAlbums)));
		assertEquals(LibraryMode.ARTISTS, library(tap(activity, R.id.menuArtists)));
		assertEquals(LibraryMode.GENRES, library(tap(activity, R.id.menuGenres)));
		assertEquals(LibraryMode.COMPOSERS, library(tap(activity, R.id.menuComposers)));
		assertEquals(LibraryMode.SEARCH, library(tap(activity, R.id.menuSearch)));
		assertTrue(tap(activity, R.id.menuSettings) instanceof SettingsFragment);
		assertTrue(tap(activity, R.id.menuNowPlaying) instanceof PlayerFragment);

		tap(activity, R.id.menuDisconnect);
		MoteClient client = MoteClient.getInstance();
		assertTrue(waitFor(() -> !client.connection.isConnected() && activity.isFinishing(), 5000));
		assertNull(app().connection);
	}

	/** The server's capabilities hide the entries it can't serve; folders and the sleep timer never show. */
	@Test
	public void capabilitiesHideEntries() throws Exception {
		startServer("secret");
		MainActivity activity = openPlayer("secret");
		assertEquals(-1, row(activity, R.id.menuFolders));
		assertEquals(-1, row(activity, R.id.menuSleepTimer));
		assertTrue(row(activity, R.id.menuSearch) >= 0);
		// With power options on, a server that supports power turns Disconnect into Power.
		app().settings.prefs.edit().putBoolean("powerOptions", true).commit();

		ErrorMessage capabilities = new ErrorMessage();
		capabilities.libraryEnabled = true;
		capabilities.fileOpsEnabled = true;
		capabilities.supportsPower = true;
		activity.handleEvent(capabilities);
		settle();
		// Once the library is enabled, the search entry is hidden.
		assertEquals(-1, row(activity, R.id.menuSearch));
		assertTrue(row(activity, R.id.menuArtists) >= 0);
		assertTrue(row(activity, R.id.menuPlaylists) >= 0);
		assertEquals("Power", activity.navigationView.getMenu().findItem(R.id.menuDisconnect).getTitle());

		// An ErrorMessage without the flags set above hides the library lists and playlists, while
		// the queue entry stays.
		activity.handleEvent(new ErrorMessage());
		settle();
		for (int id : new int[] {R.id.menuAlbums, R.id.menuArtists, R.id.menuGenres, R.id.menuComposers, R.id.menuPlaylists}) {
			assertEquals(-1, row(activity, id));
		}
		assertTrue(row(activity, R.id.menuPlaylist) >= 0);
	}

	/**
	 * Back closes the drawer, pops a stacked screen, then returns to the player and stays there
	 * while the session runs; before the login it gives the connection up and leaves.
	 */
	@Test
	public void backPopsThenReturnsToPlayerThenLeavesOnlyWhenNotRunning() throws Exception {
		MoteClient client = MoteClient.getInstance();
		// A socket that accepts connections but never answers, so the client connects yet never
		// logs in. Port 0 takes any free port, and the socket closes at the end of the block.
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			port = silent.getLocalPort();
			MainActivity connecting = open(MainActivity.class, null);
			assertTrue(waitFor(() -> client.connection.isConnected(), 5000));
			// Back before the login finishes the screen and drops the connection at once.
			connecting.onBackPressed();
			assertTrue(connecting.isFinishing());
			assertNull(app().connection);
			assertTrue(waitFor(() -> !client.connection.isConnected(), 5000));
		}

		startServer();
		MainActivity activity = openPlayer(null);
		activity.drawerLayout.openDrawer();
		settle();
		assertTrue(DrawerLayout.isDrawerOpen(activity.navigationView));
		activity.onBackPressed();
		settle();
		assertFalse(DrawerLayout.isDrawerOpen(activity.navigationView));
		Object artists = tap(activity, R.id.menuArtists);
		// One stacked screen over the artists; drawer taps add no back stack entries, so the count
		// is 1.
		activity.showFragment(LibraryFragment.newInstance(LibraryMode.BROWSING, null, "The Lantern Rows", null, null, null, -1, true));
		settle();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		activity.onBackPressed();
		settle();
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		// Popping returns the same artists screen instance.
		assertEquals(artists, shown(activity));
		activity.onBackPressed();
		settle();
		assertTrue(shown(activity) instanceof PlayerFragment);
		// Back on the player while the session runs does nothing: the screen stays and the
		// connection is kept.
		activity.onBackPressed();
		settle();
		assertTrue(shown(activity) instanceof PlayerFragment);
		assertFalse(activity.isFinishing());
		assertTrue(client.connection.isConnected());
	}
}
