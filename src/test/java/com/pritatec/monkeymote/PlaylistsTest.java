package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import evnomex.PlaylistFragment;
import evnomex.PlaylistsFragment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest extends ServerTest {
	/** Job 11: the server's playlists are listed; one is played from its menu, one opened and played from an entry. */
	@Test
	public void listOpenAndPlay() throws Exception {
		MainActivity main = startAndOpenPlayer();
		PlaylistsFragment playlists = tapDrawer(main, R.id.menuPlaylists);
		ListView list = playlists.listView;
		// Served order, not sorted: "Top rated" comes first.
		assertTrue(waitFor(() -> screenText(list).startsWith("Top rated\nClassical mix\nCountry mix\nElectronic mix\nFolk mix\nJazz mix\n"), 5000));

		// Row 5 is "Jazz mix". Playing it replaces the queue with its three entries, and the first
		// one is marked active.
		tapContextMenu(list, 5, "Play");
		PlaylistFragment queue = tapDrawer(main, R.id.menuPlaylist);
		assertTrue(waitFor(() -> queue.listView.getCount() == 3 && screenText(queue.listView).contains("Smoke Ring Blues"), 5000));
		assertTrue(waitFor(() -> queue.listView.getChildAt(0).isActivated(), 5000));

		ListView again = ((PlaylistsFragment) tapDrawer(main, R.id.menuPlaylists)).listView;
		assertTrue(waitFor(() -> again.getChildCount() > 2, 5000));
		// Row 2 is "Country mix". A tap opens it, and the bar takes its name.
		again.performItemClick(again.getChildAt(2), 2, 0);
		assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PlaylistFragment, 5000));
		PlaylistFragment country = (PlaylistFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		assertEquals("Country mix", main.getActionBar().getTitle());
		assertTrue(waitFor(() -> country.listView.getCount() == 3 && country.listView.getChildCount() == 3, 5000));
		// Row 1 of the opened playlist starts playing, and the player then shows "Two Rivers".
		country.listView.performItemClick(country.listView.getChildAt(1), 1, 0);
		tapDrawer(main, R.id.menuNowPlaying);
		assertTrue(waitFor(() -> screenText(main.findViewById(R.id.tvTitle1)).startsWith("Two Rivers"), 5000));
	}

	/** Job 11: a playlist is created, renamed and deleted through the screen's dialogs (legacy: v2 has no rename). */
	@Test
	public void createRenameDelete() throws Exception {
		MainActivity main = startAndOpenPlayer("--legacy");
		PlaylistsFragment playlists = tapDrawer(main, R.id.menuPlaylists);
		ListView list = playlists.listView;
		assertTrue(waitFor(() -> screenText(list).contains("Jazz mix"), 5000));

		tapOptionsMenu(main, R.id.menuAdd);
		answer("Road trip");
		assertTrue(waitFor(() -> screenText(list).contains("Jazz mix\nRoad trip\n"), 5000));

		// The new playlist is row 6, after the six served ones.
		tapContextMenu(list, 6, "Rename");
		answer("Long drive");
		assertTrue(waitFor(() -> screenText(list).contains("Jazz mix\nLong drive\n"), 5000));

		tapContextMenu(list, 6, "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once it is deleted, "Queue" follows "Jazz mix" again.
		assertTrue(waitFor(() -> screenText(list).contains("Jazz mix\nQueue\n"), 5000));
	}

	/**
	 * The latest dialog's view must itself be the EditText. The text is typed, then confirmed with
	 * the positive button.
	 */
	private static void answer(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
