package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import evnomex.DetailsFragment;
import evnomex.MoteClient;
import evnomex.PlayerFragment;

/** The details over the phone player's cover (short layout: they hold shuffle, repeat and rating). */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends ServerTest {
	/**
	 * Job 9: a tap on the cover shows the current track's info rows, which follow the track; the short
	 * layout's repeat, rating and a drag of the position bar show the server's answer; a tap on the
	 * details hides them.
	 */
	@Test
	public void detailsShowCurrentTrack() throws Exception {
		startServer();
		PlayerFragment player = (PlayerFragment) shown(openPlayer(null));
		DetailsFragment details = player.pagerAdapter.details;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap on the pager rather than a
		// swipe.
		player.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		player.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		// Runs the main looper 500 ms ahead so the queued work that shows the details has run
		// before the visibility check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, details.mView.getVisibility());
		assertEquals("Title\nMorning Tide\nArtist\nThe Lantern Rows\nComposer\nAda Penrose\nGenre\nFolk\n"
				+ "Album\nHarbour Lights\nFolder\nMusic/The Lantern Rows/Harbour Lights\nQueue\n1 / 21\n"
				+ "Track\n1 / 4\nYear\n2011\n", rows(details));

		player.mView.findViewById(R.id.btnNext).performClick();
		// The next track arrives from the server on its own thread, so the rows are polled for up
		// to 5 s.
		assertTrue(waitFor(() -> rows(details).startsWith("Title\nSalt and Cedar\n"), 5000));
		assertTrue(rows(details).contains("Queue\n2 / 21\nTrack\n2 / 4\n"));

		details.repeatButton.performClick();
		assertTrue(waitFor(() -> PlayerTest.icon(details.repeatButton) == R.drawable.repeat_all, 5000));
		// Calls the listener directly with fromUser true, as a touch on the bar would report it.
		details.ratingBar.getOnRatingBarChangeListener().onRatingChanged(details.ratingBar, 3, true);
		assertTrue(waitFor(() -> details.ratingBar.getRating() == 3, 5000));

		SeekBar bar = details.mView.findViewById(R.id.sbPosition);
		// Drags from a quarter to half the bar's width, so the position sent should be about half
		// the track.
		drag(bar, bar.getWidth() / 4, bar.getWidth() / 2);
		int length = MoteClient.getInstance().takeStatus().durationMs;
		// Allows a tenth of the length either way: for a 200000 ms track, 100000 ± 20000 ms.
		assertTrue(waitFor(() -> Math.abs(MoteClient.getInstance().takeEvent().position - length / 2) < length / 10, 5000));

		details.mView.findViewById(R.id.lDismiss).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, details.mView.getVisibility());
	}

	/** A finger's drag along the view, from one x to another, at its middle height. */
	static void drag(View view, int fromX, int toX) {
		long now = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	static String rows(DetailsFragment details) {
		return screenText(details.mView.findViewById(R.id.lDismiss));
	}
}
