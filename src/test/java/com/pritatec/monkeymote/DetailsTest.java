package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import evnomex.DetailsFragment;
import evnomex.PlayerFragment;

/** The details over the phone player's cover (short layout: they hold shuffle, repeat and rating). */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends ServerTest {
	/**
	 * Job 9: a tap on the cover shows the current track's info rows, which follow the track; the short
	 * layout's repeat and rating show the server's answer; a tap on the details hides them.
	 */
	@Test
	public void detailsShowCurrentTrack() throws Exception {
		startServer();
		PlayerFragment player = (PlayerFragment) shown(openPlayer(null));
		DetailsFragment details = player.pagerAdapter.details;
		long now = SystemClock.uptimeMillis();
		player.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		player.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, details.mView.getVisibility());
		assertEquals("Title\nMorning Tide\nArtist\nThe Lantern Rows\nComposer\nAda Penrose\nGenre\nFolk\n"
				+ "Album\nHarbour Lights\nFolder\nMusic/The Lantern Rows/Harbour Lights\nQueue\n1 / 21\n"
				+ "Track\n1 / 4\nYear\n2011\n", rows(details));

		player.mView.findViewById(R.id.btnNext).performClick();
		assertTrue(waitFor(() -> rows(details).startsWith("Title\nSalt and Cedar\n"), 5000));
		assertTrue(rows(details).contains("Queue\n2 / 21\nTrack\n2 / 4\n"));

		details.repeatButton.performClick();
		assertTrue(waitFor(() -> PlayerTest.icon(details.repeatButton) == R.drawable.repeat_all, 5000));
		details.ratingBar.getOnRatingBarChangeListener().onRatingChanged(details.ratingBar, 3, true);
		assertTrue(waitFor(() -> details.ratingBar.getRating() == 3, 5000));

		details.mView.findViewById(R.id.lDismiss).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, details.mView.getVisibility());
	}

	static String rows(DetailsFragment details) {
		return screenText(details.mView.findViewById(R.id.lDismiss));
	}
}
