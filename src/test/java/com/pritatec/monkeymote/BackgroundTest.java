package com.pritatec.monkeymote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import evnomex.MoteClient;

/** Job 17: the session ends once the app has been in the background for the set delay. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends ServerTest {
	final MoteClient client = MoteClient.getInstance();

	/** The main screen logged in, under a controller that can send it to the background and back. */
	ActivityController<MainActivity> openInBackground(String delay) throws Exception {
		// Stored as a string, the form this setting is read in.
		app().settings.prefs.edit().putString("backgroundDisconnect", delay).commit();
		startServer();
		Connection connection = new Connection();
		connection.host = "127.0.0.1";
		connection.port = port;
		app().connection = connection;
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		// Waits for the session before backgrounding; otherwise nothing would be there to end.
		assertTrue(waitFor(() -> client.running, 10000));
		// Returned already stopped, so each test starts in the background.
		return screen.pause().stop();
	}

	/** The set delay disconnects; coming back before it has passed keeps the session. */
	@Test
	public void disconnectsAfterDelay() throws Exception {
		ActivityController<MainActivity> screen = openInBackground("400");
		// Back in front before the 400 ms have passed.
		screen.restart().resume();
		// Twice the delay in front: the session has to survive it.
		idleFor(800);
		assertTrue(client.connection.isConnected());
		screen.pause().stop();
		// The delay has not passed right after stop.
		assertTrue(client.connection.isConnected());
		// Once the delay has passed, the disconnect must follow within 5 s.
		assertTrue(waitFor(() -> !client.connection.isConnected(), 5000));
	}

	/** "Never" (0) keeps the session in the background; "at once" (below 0) ends it on stop. */
	@Test
	public void neverAndAtOnce() throws Exception {
		ActivityController<MainActivity> screen = openInBackground("0");
		idleFor(500);
		assertTrue(client.connection.isConnected());
		screen.restart().resume();
		// Changed while in front; the stop below reads the new value.
		app().settings.prefs.edit().putString("backgroundDisconnect", "-1").commit();
		screen.pause().stop();
		// Checked with no wait: below 0 ends the session during stop itself.
		assertFalse(client.connection.isConnected());
	}
}
