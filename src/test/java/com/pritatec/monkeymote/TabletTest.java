package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import evnomex.LibraryFragment;
import evnomex.MoteClient;
import evnomex.PlaybackState;
import evnomex.PopupMenuHelper;

/** Job 16: the tablet screen (a large screen makes MonkeyMoteApp.isTablet true). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class TabletTest extends ServerTest {
	/**
	 * Set by openTablet(); the tests use it only after that wait has passed.
	 */
	MainActivityTablet tablet;

	/**
	 * Waits up to 10 s until the server's first state has reached the client and the title view
	 * shows the first track, so every test starts from "Morning Tide".
	 */
	void openTablet() throws Exception {
		startServer();
		tablet = open(MainActivityTablet.class, null);
		assertTrue(waitFor(() -> MoteClient.getInstance().takeEvent() != null
				&& tablet.trackTitleView.getText().toString().equals("The Lantern Rows - Morning Tide"), 10000));
	}

	/**
	 * Polls the client's latest state for up to 5 s. A false result fails the caller's assertTrue.
	 */
	static boolean state(java.util.function.Predicate<PlaybackState> condition) throws InterruptedException {
		return waitFor(() -> condition.test(MoteClient.getInstance().takeEvent()), 5000);
	}

	/**
	 * The resource id the button's drawable was loaded from, so icons compare by id rather than by
	 * drawable object.
	 */
	static int icon(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	/** The transport, volume, position and rating controls drive the player; the ad strip folds away. */
	@Test
	public void controlsDriveThePlayer() throws Exception {
		openTablet();
		tablet.findViewById(R.id.btnPlay).performClick();
		assertTrue(state(s -> s.status == PlaybackState.PLAYING));
		assertTrue(waitFor(() -> icon(tablet.playButton) == R.drawable.pause_button, 5000));
		tablet.findViewById(R.id.btnNext).performClick();
		assertTrue(waitFor(() -> tablet.trackTitleView.getText().toString().endsWith("Salt and Cedar"), 5000));
		tablet.findViewById(R.id.btnPrev).performClick();
		assertTrue(waitFor(() -> tablet.trackTitleView.getText().toString().endsWith("Morning Tide"), 5000));
		// One tap each is expected to give shuffle on and repeat mode 1, which shows as
		// repeat_all.
		tablet.shuffleButton.performClick();
		tablet.repeatButton.performClick();
		assertTrue(state(s -> s.shuffle && s.repeat == 1));
		assertTrue(waitFor(() -> icon(tablet.shuffleButton) == R.drawable.shuffle_on, 5000));
		assertTrue(waitFor(() -> icon(tablet.repeatButton) == R.drawable.repeat_all, 5000));

		tablet.volumeBar.setProgress(60000);
		assertTrue(state(s -> s.volume == 60000));
		// One volume-up step from 60000 has to land on exactly 65535, so the step stops there, and
		// the bar must follow the server.
		tablet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(state(s -> s.volume == 65535));
		assertTrue(waitFor(() -> tablet.volumeBar.getProgress() == 65535, 5000));

		SeekBar position = tablet.findViewById(R.id.sbPosition);
		// Wraps setProgress in the touch callbacks as a drag would. The check is >= because
		// playback keeps moving after the seek.
		tablet.positionUpdater.onStartTrackingTouch(position);
		position.setProgress(100000);
		tablet.positionUpdater.onStopTrackingTouch(position);
		assertTrue(state(s -> s.position >= 100000));
		tablet.ratingBar.getOnRatingBarChangeListener().onRatingChanged(tablet.ratingBar, 4, true);
		assertTrue(waitFor(() -> MoteClient.getInstance().takeStatus().rating == 4 && tablet.ratingBar.getRating() == 4, 5000));

		// The ad strip shows, folds away after its delay, and the next tap brings it back.
		assertEquals(View.VISIBLE, tablet.adContainer.getVisibility());
		assertEquals("Ad\n", screenText(tablet.adContainer));
		// Moves the main looper's clock 5.5 s so the delayed hide runs; the strip's delay must
		// stay under that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		assertEquals(View.GONE, tablet.adContainer.getVisibility());
		// Any control tap should bring the strip back; repeat is used here, which also changes the
		// repeat mode.
		tablet.findViewById(R.id.btnRepeat).performClick();
		assertTrue(waitFor(() -> tablet.adContainer.getVisibility() == View.VISIBLE, 5000));
	}

	/** The side menu opens a screen, the options popup reaches it, and the search box filters it. */
	@Test
	public void sideMenuOptionsAndSearchReachTheScreen() throws Exception {
		openTablet();
		ListView menu = tablet.findViewById(R.id.lvMenu);
		// Finds the Albums row by its item id, so the test does not depend on the row's position
		// in the menu.
		for (int i = 0; i < menu.getCount(); i++) {
			if (menu.getItemIdAtPosition(i) == R.id.menuAlbums) {
				menu.performItemClick(null, i, R.id.menuAlbums);
			}
		}
		assertTrue(waitFor(() -> tablet.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LibraryFragment, 5000));
		assertEquals("Albums", tablet.titleView.getText().toString());
		ListView albums = tablet.findViewById(R.id.lvLibrary);
		assertTrue(waitFor(() -> screenText(albums).startsWith("Back Porch Stories\nMarlow & Finch"), 5000));

		tablet.menuButton.performClick();
		PopupMenuHelper popup = (PopupMenuHelper) tablet.menuPopupHelper.popup;
		assertTrue(popup.isShowing());
		ListView options = popup.getPopup().getListView();
		for (int i = 0; i < options.getCount(); i++) {
			// Matches the option by its text, so its position in the popup does not matter.
			if ("Sort by artist".equals(options.getItemAtPosition(i).toString())) {
				options.performItemClick(null, i, 0);
			}
		}
		assertTrue(waitFor(() -> screenText(albums).startsWith("Circuit Bloom\nKaito Brandt"), 5000));

		tablet.searchButton.performClick();
		tablet.searchField.setText("har");
		// "har" leaves a single album, shown as title, artist and year.
		assertTrue(waitFor(() -> screenText(albums).equals("Harbour Lights\nThe Lantern Rows\n2011\n"), 5000));
		tablet.backButton.performClick();
		// Leaving search restores all 7 albums and shows the search button again.
		assertTrue(waitFor(() -> albums.getCount() == 7, 5000));
		assertEquals(View.VISIBLE, tablet.searchButton.getVisibility());
	}
}
