package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evnomex.FileBrowserFragment;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest extends ServerTest {
	/** Opens the folder row by that name and waits for the new browser to list its rows. */
	static ListView open(MainActivity main, ListView list, String name) throws InterruptedException {
		// Clicks every row whose text is exactly the name; with no match, shown() times out and
		// the test fails.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (screenText(list.getChildAt(i)).equals(name + "\n")) {
				list.performItemClick(list.getChildAt(i), i, 0);
			}
		}
		return shown(main, list);
	}

	/** The list of the browser the main screen shows, once it is another than before and has rows. */
	static ListView shown(MainActivity main, ListView before) throws InterruptedException {
		// The old browser's list is compared by identity, so a screen that has not yet been
		// replaced is not taken for the new one; rows must also be laid out.
		assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FileBrowserFragment
				&& ((FileBrowserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).listView != before
				&& ((FileBrowserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).listView.getChildCount() > 0, 5000));
		return ((FileBrowserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).listView;
	}

	/** Job 13: the player's quick action opens the folders; folders open, a folder plays, files go into the queue. */
	@Test
	public void browsePlayAndEnqueue() throws Exception {
		MainActivity main = startAndOpenPlayer();
		// Mode 3 makes the player's quick action button open the folder browser.
		app().settings.quickActionMode = 3;
		main.findViewById(R.id.btnOpt).performClick();
		ListView top = shown(main, null);
		assertEquals("Music\n", screenText(top));
		ListView music = open(main, top, "Music");
		assertEquals("Kaito Brandt\nMarlow & Finch\nThe Amber Sets\nThe Lantern Rows\nVela Quartet\n", screenText(music));
		ListView artist = open(main, music, "The Lantern Rows");
		assertEquals("Harbour Lights\nNorthbound\n", screenText(artist));
		tapContextMenu(artist, 1, "Play");

		ListView album = open(main, artist, "Harbour Lights");
		assertEquals("01 Morning Tide\n02 Salt and Cedar\n03 Gull Song\n04 Low Water\n", screenText(album));
		// Row 2 is "03 Gull Song"; the expected queue ends with it.
		album.performItemClick(album.getChildAt(2), 2, 0);
		// Row 1 is "02 Salt and Cedar", which the expected queue lists first.
		tapContextMenu(album, 1, "Add to the start of the queue");
		String expected = "Salt and Cedar, Paper Kites, Quiet Engines, Gull Song, playing 1";
		assertEquals(expected, queue(main, expected));
	}
}
