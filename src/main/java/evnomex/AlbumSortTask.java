package evnomex;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sorts a library screen's album list off the UI thread: sortMode 1 by title, 2 by artist (then
 * title), 3 by year (then title), reversed when asked. The sorted order replaces the model's and
 * the screen shows it in its grid or list; a screen that has moved on to another model is left
 * alone.
 */
public final class AlbumSortTask extends AsyncTask<Void, Void, ArrayList<Object>> {
    public final LibraryFragment fragment;
    public final int sortMode;
    public final TrackLibrary model;
    public final boolean reverse;
    /** The model's entries as they were when the task was made. */
    public final ArrayList<Object> entries;

    public AlbumSortTask(LibraryFragment fragment, int sortMode, TrackLibrary model, boolean reverse) {
        this.fragment = fragment;
        this.sortMode = sortMode;
        this.model = model;
        this.reverse = reverse;
        // The entries are copied when the task is made, so the sort works on its own list. A null
        // model gives an empty list, and the result is dropped.
        this.entries = model == null ? new ArrayList<Object>() : new ArrayList<Object>(model.items);
    }

    private static String text(String value) {
        // Null sorts as an empty string, so it comes before every other text.
        return value == null ? "" : LibraryAdapter.shown(value);
    }

    @Override
    protected ArrayList<Object> doInBackground(Void... voids) {
        final Collator collator = Collator.getInstance();
        // At SECONDARY strength case is ignored but accents count: "abc" and "ABC" are equal,
        // "abc" and "abç" are not. Collections.sort is stable, so equal titles keep their model
        // order.
        collator.setStrength(Collator.SECONDARY);
        final Comparator<Object> byTitle = new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return collator.compare(text(((TrackRecord) a).title), text(((TrackRecord) b).title));
            }
        };
        Comparator<Object> order;
        switch (sortMode) {
            case 2:
                order = new Comparator<Object>() {
                    @Override
                    public int compare(Object a, Object b) {
                        int result = collator.compare(text(((TrackRecord) a).path), text(((TrackRecord) b).path));
                        return result != 0 ? result : byTitle.compare(a, b);
                    }
                };
                break;
            case 3:
                order = new Comparator<Object>() {
                    @Override
                    public int compare(Object a, Object b) {
                        // A numeric compare, so albums with year 0 (none) come first when
                        // ascending.
                        int result = Integer.compare(((TrackRecord) a).rank, ((TrackRecord) b).rank);
                        return result != 0 ? result : byTitle.compare(a, b);
                    }
                };
                break;
            default:
                order = byTitle;
                break;
        }
        ArrayList<Object> sorted = new ArrayList<Object>(entries);
        Collections.sort(sorted, order);
        if (reverse) {
            // The whole order is reversed, ties too: ascending 1999 B, 2001 A, 2001 Z becomes 2001
            // Z, 2001 A, 1999 B.
            Collections.reverse(sorted);
        }
        return sorted;
    }

    @Override
    protected void onPostExecute(ArrayList<Object> sorted) {
        // The screen switched models while this sorted; the result is thrown away and the new
        // model is untouched.
        if (model == null || fragment.model != model) {
            return;
        }
        model.items.clear();
        model.items.addAll(sorted);
        model.sortMode = sortMode;
        model.reversed = reverse;
        // The rows move: thumbnails still on their way for the old positions are dropped.
        // (-1 stays the album header's sequence.)
        if (++fragment.thumbnailSequence == -1) {
            fragment.thumbnailSequence = 0;
        }
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.gridMode) {
            // A new adapter rather than a notify, so every row is built again from the new order.
            fragment.gridView.setAdapter(new AlbumAdapter(fragment, 0));
        } else {
            fragment.listView.setAdapter(new AlbumAdapter(fragment, 1));
        }
        fragment.refreshThumbnails();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
