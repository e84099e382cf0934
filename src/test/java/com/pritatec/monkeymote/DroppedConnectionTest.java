package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import evnomex.MoteClient;

/** Job 18: a session the server ends brings the user back to the connections list with its reason. */
@RunWith(RobolectricTestRunner.class)
public class DroppedConnectionTest extends ServerTest {
	@Test
	public void closedSessionReturnsToListWithReason() throws Exception {
		startServer();
		// The connections list is built and then paused and stopped first, so it sits behind the
		// main screen.
		ActivityController<ConnectActivity> list = Robolectric.buildActivity(ConnectActivity.class).setup();
		list.pause().stop();
		MainActivity main = open(MainActivity.class, null);
		assertTrue(waitFor(() -> MoteClient.getInstance().running, 10000));
		// The player quits: the server sends close reason "exit" to its clients and stops.
		server.destroy();
		assertTrue(waitFor(main::isFinishing, 10000));
		// The toast with the close reason shows only once the list comes back to the front.
		list.restart().resume();
		assertEquals("Disconnected: the player was closed.", ShadowToast.getTextOfLatestToast());
		// Ending the session also clears the saved connection.
		assertNull(app().connection);
	}
}
