package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toolbar;

import androidx.appcompat.widget.SearchView;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import evnomex.LibraryFragment;
import evnomex.TrackRecord;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends ServerTest {
	/** Waits for the library screen the main screen shows to list its rows, and returns it. */
	static LibraryFragment library(MainActivity main) throws InterruptedException {
		assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LibraryFragment
				&& ((LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).listView.getChildCount() > 0, 5000));
		LibraryFragment screen = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		// A spinner still showing with the rows present means the list had not finished loading.
		assertEquals(View.GONE, screen.progressBar.getVisibility());
		return screen;
	}

	/** The colour of an image view's bitmap, or 0 without one. */
	static int art(ImageView view) {
		// Samples a pixel just inside the corner. A placeholder that is not a BitmapDrawable gives
		// 0, which cover() never returns, because Color.rgb sets full alpha.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) : 0;
	}

	/** The colour of the cover the server stand-in draws for an album (see stubs/server/Art). */
	static int cover(String album, String artist) throws Exception {
		// The NUL between album and artist keeps "ab" + "c" and "a" + "bc" from hashing alike.
		byte[] id = MessageDigest.getInstance("MD5").digest((album + "\0" + artist).getBytes(StandardCharsets.UTF_8));
		// Each channel is 64 + b * 3 / 4 for an unsigned byte b, so 0 gives 64 and 255 gives 64 +
		// 191 = 255. The result is never darker than 64.
		return Color.rgb(64 + (id[0] & 255) * 3 / 4, 64 + (id[1] & 255) * 3 / 4, 64 + (id[2] & 255) * 3 / 4);
	}

	/** Job 12: the lists; an artist opens its albums with their covers, an album its tracks under a header with its cover. */
	@Test
	public void listsAndBrowse() throws Exception {
		MainActivity main = startAndOpenPlayer();
		tapDrawer(main, R.id.menuGenres);
		assertEquals("Classical\nCountry\nElectronic\nFolk\nJazz\n", screenText(library(main).listView));
		tapDrawer(main, R.id.menuComposers);
		assertTrue(screenText(library(main).listView).startsWith("Ada Penrose\nEli Finch\nIrena Walcz\n"));
		tapDrawer(main, R.id.menuArtists);
		ListView artists = library(main).listView;
		assertEquals("Kaito Brandt\nMarlow & Finch\nThe Amber Sets\nThe Lantern Rows\nVela Quartet\n", screenText(artists));

		// Row 3 is "The Lantern Rows" in the list asserted above.
		artists.performItemClick(artists.getChildAt(3), 3, 0);
		ListView albums = library(main).listView;
		assertEquals("Harbour Lights\nThe Lantern Rows\n2011\nNorthbound\nThe Lantern Rows\n2014\n", screenText(albums));
		int cover = cover("Harbour Lights", "The Lantern Rows"), second = cover("Northbound", "The Lantern Rows");
		// Covers load asynchronously and may arrive in either order, so both rows are polled
		// together.
		assertTrue(waitFor(() -> art(albums.getChildAt(0).findViewById(R.id.ivCover)) == cover
				&& art(albums.getChildAt(1).findViewById(R.id.ivCover)) == second, 5000));

		albums.performItemClick(albums.getChildAt(0), 0, 0);
		LibraryFragment album = library(main);
		// The first two lines are the album header row, ahead of the numbered tracks.
		assertTrue(screenText(album.listView).startsWith("Harbour Lights\nThe Lantern Rows\n1. Morning Tide\nThe Lantern Rows\n3:34\n2. Salt and Cedar\n"));
		assertTrue(waitFor(() -> art(album.headerView.findViewById(R.id.ivCover)) == cover, 5000));

		// Back on the track list from a screen opened over it, its new list gets the header again.
		main.showFragment(new evnomex.PlayerFragment());
		idleFor(500);
		main.onBackPressed();
		// The same fragment must come back, and its rebuilt list must carry exactly one header,
		// neither none nor a duplicate.
		assertTrue(waitFor(() -> shown(main) == album && album.listView.getHeaderViewsCount() == 1, 5000));
	}

	/** The album titles of an album list, in the order shown (none while it sorts). */
	static String titles(LibraryFragment screen) {
		StringBuilder titles = new StringBuilder();
		// The adapter is checked on every pass, because it is null while the list sorts and the
		// result is then empty.
		for (int i = 0; screen.currentAdapter() != null && i < screen.currentAdapter().getCount(); i++) {
			titles.append(((TrackRecord) screen.currentAdapter().getItem(i)).title).append(", ");
		}
		return titles.toString();
	}

	/** Job 12: the album list sorts by name, artist and year, each with its own reverse setting. */
	@Test
	public void albumSort() throws Exception {
		MainActivity main = startAndOpenPlayer();
		tapDrawer(main, R.id.menuAlbums);
		LibraryFragment albums = library(main);
		String byName = "Back Porch Stories, Circuit Bloom, Four Rooms, Harbour Lights, Late Show, Night Transit, Northbound, ";
		assertEquals(byName, titles(albums));
		// Reverses the name order only.
		tapOptionsMenu(main, R.id.menuReverseOrder);
		assertTrue(waitFor(() -> titles(albums).startsWith("Northbound, Night Transit, Late Show, "), 5000));
		tapOptionsMenu(main, R.id.menuAlbumSortYear);
		String byYear = "Back Porch Stories, Four Rooms, Harbour Lights, Northbound, Late Show, Circuit Bloom, Night Transit, ";
		// The wait's result is not asserted here; the assertEquals below reports the actual order
		// on a mismatch.
		waitFor(() -> titles(albums).equals(byYear), 5000);
		assertEquals(byYear, titles(albums));
		// This reverse setting belongs to the year sort, separate from the one set for names.
		tapOptionsMenu(main, R.id.menuReverseOrder);
		assertTrue(waitFor(() -> titles(albums).startsWith("Night Transit, Circuit Bloom, Late Show, "), 5000));
		tapOptionsMenu(main, R.id.menuAlbumSortArtist);
		String byArtist = "Circuit Bloom, Night Transit, Back Porch Stories, Late Show, Harbour Lights, Northbound, Four Rooms, ";
		assertTrue(waitFor(() -> titles(albums).equals(byArtist), 5000));
		assertEquals(View.GONE, albums.progressBar.getVisibility());
	}

	/** Job 12: an album plays from a track; a filtered track, the whole album and an album row go into the queue. */
	@Test
	public void playAndEnqueue() throws Exception {
		MainActivity main = startAndOpenPlayer();
		tapDrawer(main, R.id.menuAlbums);
		LibraryFragment albums = library(main);
		// Row 3 is "Harbour Lights" in the name order asserted in albumSort.
		albums.listView.performItemClick(albums.listView.getChildAt(3), 3, 0);
		LibraryFragment album = library(main);
		assertTrue(screenText(album.listView).startsWith("Harbour Lights\nThe Lantern Rows\n1. Morning Tide"));
		tapContextMenu(album.listView, 2, "Play the album from here");

		SearchView filter = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
		// The filter is matched regardless of case: "WATER" finds "Low Water".
		filter.mSearchSrcTextView.setText("WATER");
		// ListView.getCount includes the header, so 2 means the header plus one matching track.
		assertTrue(waitFor(() -> album.listView.getCount() == 2, 5000));
		// Row 1 is therefore the one matching track.
		album.listView.performItemClick(album.listView.getChildAt(1), 1, 0);
		tapOptionsMenu(main, R.id.menuEnqueueAllBeginning);

		main.onBackPressed();
		// Back must return the very same album list instance.
		assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == albums, 5000));
		assertTrue(waitFor(() -> albums.listView.getChildCount() > 0, 5000));
		// Row 0 is the first album in name order.
		tapContextMenu(albums.listView, 0, "Add to the start of the queue");
		String expected = "Dust Road Waltz, Two Rivers, Fence Line, Morning Tide, Salt and Cedar, Gull Song, Low Water, "
				+ "Morning Tide, Salt and Cedar, Gull Song, Low Water, Low Water, playing 8";
		assertEquals(expected, queue(main, expected));
	}

	/** Job 12: the search dialog finds tracks across the library; a found track plays alone (legacy protocol). */
	@Test
	public void searchAndPlay() throws Exception {
		// Starts the server with its older protocol.
		MainActivity main = startAndOpenPlayer("--legacy");
		tapDrawer(main, R.id.menuSearch);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("bloom");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LibraryFragment found = library(main);
		// The subtitle joins artist and album with an en dash.
		assertTrue(screenText(found.listView).startsWith("Neon Orchard\nKaito Brandt \u2013 Circuit Bloom\n4:23\n"));
		assertEquals(4, found.listView.getCount());
		tapContextMenu(found.listView, 3, "Play");
		assertEquals("Tunnel Bloom, playing 0", queue(main, "Tunnel Bloom, playing 0"));
	}
}
