package evnomex;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Narrows a list to the entries that contain the query. Mode 2 (PlaylistAdapter, the queue or a
 * playlist): an entry matches when its title, artist, album or display name contains the query,
 * whatever the case; the adapter then shows only those, by their indices in the full list. An empty
 * query shows the whole list again.
 */
public final class PlaylistFilter extends Filter {
    public final Object adapter;
    public final int mode;

    public PlaylistFilter(Object adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // Trimmed and lowercased once, so contains() only has to lowercase each field; a null
        // constraint counts as empty.
        String query = constraint != null ? constraint.toString().trim().toLowerCase(Locale.ROOT) : "";
        if (mode != 2 || query.isEmpty()) {
            // values stays null here, and publishResults stores that null, which shows the whole
            // list again.
            return results;
        }
        // performFiltering runs on the filter's worker thread; publishResults runs on the UI
        // thread.
        PlaylistData data = ((PlaylistAdapter) adapter).fragment.playlistData;
        // No entries have come yet, so there is nothing to narrow.
        if (data == null) {
            return results;
        }
        ArrayList<Integer> indices = new ArrayList<>();
        ArrayList<Object> items = data.items;
        // Indices into the full list, in list order, so a tapped row can be mapped back to its
        // entry.
        for (int i = 0; i < items.size(); i++) {
            SongItem song = (SongItem) items.get(i);
            if (contains(song.title, query) || contains(song.artist, query) || contains(song.album, query)
                    || contains(song.displayName, query)) {
                indices.add(i);
            }
        }
        results.values = indices;
        results.count = indices.size();
        return results;
    }

    /**
     * A null field never matches.
     */
    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Other modes leave the adapter as it is.
        if (mode != 2) {
            return;
        }
        PlaylistAdapter playlistAdapter = (PlaylistAdapter) adapter;
        playlistAdapter.filteredIndices = (ArrayList<Integer>) results.values;
        playlistAdapter.notifyDataSetChanged();
    }
}
