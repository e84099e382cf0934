package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import evnomex.MoteClient;
import evnomex.PlayerFragment;
import evnomex.PositionUpdater;

/** The phone's player (long layout: every control on one screen) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "long")
public class PlayerTest extends ServerTest {
	/**
	 * Icons are compared by the resource id their drawable was created from, not by pixels.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Job 8: each control goes to the server, and the server's answer shows on the player. */
	@Test
	public void controlsShowServersAnswer() throws Exception {
		startServer();
		PlayerFragment player = (PlayerFragment) shown(openPlayer(null));
		MoteClient client = MoteClient.getInstance();
		assertEquals("Morning Tide - The Lantern Rows", player.titleView.getText().toString());
		assertEquals("Harbour Lights (1)", player.subtitleView.getText().toString());
		assertTrue(waitFor(() -> player.coverView.getDrawable() instanceof BitmapDrawable, 5000));

		player.playButton.performClick();
		assertTrue(waitFor(() -> icon(player.playButton) == R.drawable.pause_button, 5000));
		player.playButton.performClick();
		// The second click must bring both status 2 from the server and the play icon back.
		assertTrue(waitFor(() -> client.takeEvent().status == 2 && icon(player.playButton) == R.drawable.play_button, 5000));
		player.playButton.performClick();
		assertTrue(waitFor(() -> icon(player.playButton) == R.drawable.pause_button, 5000));
		// A long click must bring status 3 while the icon shows play.
		player.playButton.performLongClick();
		assertTrue(waitFor(() -> client.takeEvent().status == 3 && icon(player.playButton) == R.drawable.play_button, 5000));

		player.mView.findViewById(R.id.btnNext).performClick();
		assertTrue(waitFor(() -> player.titleView.getText().toString().startsWith("Salt and Cedar"), 5000));
		player.mView.findViewById(R.id.btnPrev).performClick();
		assertTrue(waitFor(() -> player.titleView.getText().toString().startsWith("Morning Tide"), 5000));

		// Setting the progress in code is enough for the volume to go to the server; no touch is
		// needed.
		player.volumeSeekBar.setProgress(20000);
		assertTrue(waitFor(() -> client.takeEvent().volume == 20000, 5000));

		player.shuffleButton.performClick();
		assertTrue(waitFor(() -> client.takeEvent().shuffle && icon(player.shuffleButton) == R.drawable.shuffle_on, 5000));
		// Repeat steps in a fixed order: the first tap shows repeat-all, the second repeat-one.
		// Reordering these checks breaks them.
		player.repeatButton.performClick();
		assertTrue(waitFor(() -> icon(player.repeatButton) == R.drawable.repeat_all, 5000));
		player.repeatButton.performClick();
		assertTrue(waitFor(() -> icon(player.repeatButton) == R.drawable.repeat_one, 5000));

		// The listener is called directly with fromUser true, as a user's tap on the bar would
		// call it.
		player.ratingBar.getOnRatingBarChangeListener().onRatingChanged(player.ratingBar, 4, true);
		assertTrue(waitFor(() -> player.ratingBar.getRating() == 4, 5000));

		SeekBar position = player.mView.findViewById(R.id.sbPosition);
		PositionUpdater updater = player.positionController;
		// The seek is driven as a drag: progress set between start and stop tracking, in the order
		// the seek bar calls them.
		updater.onStartTrackingTouch(position);
		position.setProgress(90000);
		updater.onStopTrackingTouch(position);
		assertTrue(waitFor(() -> client.takeEvent().position == 90000, 5000));
		// 90000 ms reads as 1:30; the length 3:34 comes from the server's track.
		assertEquals("1:30", updater.positionView.getText().toString());
		assertEquals("3:34", updater.lengthView.getText().toString());
	}

	/** Volume keys step a tenth of the range, clamp at 65535 and 0, and are taken only while connected. */
	@Test
	public void volumeKeysClampAndAreTakenOnlyWhileConnected() throws Exception {
		startServer();
		MainActivity activity = openPlayer(null);
		PlayerFragment player = (PlayerFragment) shown(activity);
		MoteClient client = MoteClient.getInstance();
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		// Each key step is a tenth of 65535, 6553. So 49152 goes to 55705 and then 62258, and
		// 62258 + 6553 = 68811 is clamped to 65535.
		for (int volume : new int[] {55705, 62258, 65535}) {
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
			assertTrue(waitFor(() -> player.volumeSeekBar.getProgress() == volume, 5000));
		}
		// At 65535 the key is still taken, though the volume cannot rise.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
		player.volumeSeekBar.setProgress(3000);
		assertTrue(waitFor(() -> client.takeEvent().volume == 3000, 5000));
		// From 3000 one step down would be -3553, so it is clamped to 0.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
		assertTrue(waitFor(() -> client.takeEvent().volume == 0 && player.volumeSeekBar.getProgress() == 0, 5000));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));

		// Once disconnected, both keys return false and are left to the system.
		client.disconnect();
		assertTrue(waitFor(() -> !client.connection.isConnected(), 5000));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
	}

	/** The legacy protocol end to end: login, track, transport, volume, rating and seek against a legacy server. */
	@Test
	public void legacyServerDrivesPlayer() throws Exception {
		startServer("--legacy");
		PlayerFragment player = (PlayerFragment) shown(openPlayer(null));
		MoteClient client = MoteClient.getInstance();
		// A legacy login leaves the client in protocol state 3.
		assertEquals(3, client.protocolState);
		assertEquals("Morning Tide - The Lantern Rows", player.titleView.getText().toString());
		player.playButton.performClick();
		assertTrue(waitFor(() -> icon(player.playButton) == R.drawable.pause_button, 5000));
		player.mView.findViewById(R.id.btnNext).performClick();
		assertTrue(waitFor(() -> player.titleView.getText().toString().startsWith("Salt and Cedar"), 5000));
		player.volumeSeekBar.setProgress(40000);
		assertTrue(waitFor(() -> client.takeEvent().volume == 40000, 5000));
		player.ratingBar.getOnRatingBarChangeListener().onRatingChanged(player.ratingBar, 2, true);
		assertTrue(waitFor(() -> player.ratingBar.getRating() == 2, 5000));
		player.playButton.performLongClick();
		SeekBar position = player.mView.findViewById(R.id.sbPosition);
		player.positionController.onStartTrackingTouch(position);
		position.setProgress(60000);
		player.positionController.onStopTrackingTouch(position);
		// The long click's status 3 and the seek's position 60000 must both be seen within one
		// wait.
		assertTrue(waitFor(() -> client.takeEvent().status == 3 && client.takeEvent().position == 60000, 5000));
	}
}
