package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evnomex.PlaylistFragment;

@RunWith(RobolectricTestRunner.class)
public class QueueTest extends ServerTest {
	/** Job 10: the queue lists the server's queue; a tapped entry plays there and the player shows it. */
	@Test
	public void tappedEntryPlays() throws Exception {
		MainActivity main = startAndOpenPlayer();
		PlaylistFragment queue = tapDrawer(main, R.id.menuPlaylist);
		ListView list = queue.listView;
		// 21 entries in all. More than three rows must be laid out so row 3 can be tapped, and row
		// 0 is active as the playing entry.
		assertTrue(waitFor(() -> list.getCount() == 21 && list.getChildCount() > 3 && list.getChildAt(0).isActivated(), 5000));
		// A row reads: place in the queue counted from 1, title, then album with the artist in
		// brackets.
		assertEquals("1\nMorning Tide\nHarbour Lights (The Lantern Rows)\n", screenText(list.getChildAt(0)));

		list.performItemClick(list.getChildAt(3), 3, 0);
		assertTrue(waitFor(() -> list.getChildAt(3).isActivated() && !list.getChildAt(0).isActivated(), 5000));
		tapDrawer(main, R.id.menuNowPlaying);
		assertTrue(waitFor(() -> screenText(main.findViewById(R.id.tvTitle1)).startsWith("Low Water"), 5000));
	}

	/** A query narrows the queue; a tapped row plays the entry at its place in the whole queue (legacy protocol). */
	@Test
	public void filteredRowPlaysItsEntry() throws Exception {
		MainActivity main = startAndOpenPlayer("--legacy");
		PlaylistFragment queue = tapDrawer(main, R.id.menuPlaylist);
		ListView list = queue.listView;
		assertTrue(waitFor(() -> list.getCount() == 21, 5000));
		// The query matches regardless of case, "RIVER" against "Two Rivers", and leaves one row.
		queue.onQueryTextChange("RIVER");
		assertTrue(waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1, 5000));
		assertEquals("17\nTwo Rivers\nBack Porch Stories (Marlow & Finch)\n", screenText(list.getChildAt(0)));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The playing index is 16, the entry's place in the whole queue (shown as 17), not
		// filtered row 0.
		assertTrue(waitFor(() -> queue.activeIndex == 16 && list.getChildAt(0).isActivated(), 5000));
		// An empty query brings back all 21 rows.
		queue.onQueryTextChange("");
		assertTrue(waitFor(() -> list.getCount() == 21, 5000));
	}
}
