package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import evnomex.MoteClient;
import evnomex.PlayerFragment;

/** Job 7: connect and log in to the server stand-in, with and without a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
	/** Without a password the connect screen gives way to the player once the server accepts. */
	@Test
	public void logsInWithoutPassword() throws Exception {
		startServer();
		MainActivity activity = open(MainActivity.class, null);
		MoteClient client = MoteClient.getInstance();
		// Both conditions are needed: the session running and the player in front.
		assertTrue(waitFor(() -> client.running && shown(activity) instanceof PlayerFragment, 10000));
		assertFalse(client.passwordEnabled);
		// No dialog may have appeared at all when the server asks for no password.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A saved connection without the password the server asks for prompts for it, then logs in. */
	@Test
	public void logsInWithPasswordFromPrompt() throws Exception {
		startServer("secret");
		MainActivity activity = open(MainActivity.class, null);
		AlertDialog prompt = waitForPrompt();
		((EditText) shadowOf(prompt).getView()).setText("secret");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MoteClient client = MoteClient.getInstance();
		// A non-empty title shows that the status after login has reached the player.
		assertTrue(waitFor(() -> client.running && shown(activity) instanceof PlayerFragment
				&& ((PlayerFragment) shown(activity)).titleView.getText().length() > 0, 10000));
		assertTrue(client.passwordEnabled);
		// The password typed into the prompt is saved on the connection.
		assertEquals("secret", app().connection.password);
	}

	/** A wrong password is refused (close reason 8); an empty answer to the prompt gives the connection up. */
	@Test
	public void wrongOrEmptyPasswordDropsConnection() throws Exception {
		startServer("secret");
		MoteClient client = MoteClient.getInstance();
		// Opens with a saved password the server refuses.
		MainActivity refused = open(MainActivity.class, "wrong");
		assertTrue(waitFor(() -> refused.isFinishing() && !client.connection.isConnected(), 10000));
		assertEquals(8, client.closeReason);
		assertFalse(client.running);

		// A saved empty password still leads to the prompt; confirming it empty gives the
		// connection up.
		MainActivity empty = open(MainActivity.class, "");
		waitForPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> empty.isFinishing() && !client.connection.isConnected(), 10000));
		assertNull(app().connection);
		assertFalse(client.running);
	}

	static AlertDialog waitForPrompt() throws InterruptedException {
		// The latest dialog may be one from earlier and already dismissed, so it must also be
		// showing.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
