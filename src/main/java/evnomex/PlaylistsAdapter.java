package evnomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;

/**
 * The rows of PlaylistsFragment: the playlists and folders of the folder shown, then, on the top
 * level when the server allows it (showNew), a heading and five fixed rows that PlaylistsFragment
 * .onItemClick counts from the row after the heading: 0 top rated, 1 a random mix of 20, 2 the
 * playing artist shuffled, 3 the whole library (these four fill the queue, which needs showAdd),
 * 4 save the queue as a playlist. A folder ends with a ›. Fixed rows and the heading have no item.
 */
public final class PlaylistsAdapter extends BaseAdapter {
    public static final int FIXED_ROWS = 5;
    private static final int[] FIXED_TITLES = {
            R.string.playlists_top_rated, R.string.playlists_random, R.string.playlists_artist,
            R.string.playlists_library, R.string.playlists_save_queue
    };

    public final PlaylistsFragment fragment;
    /** Show the heading and the fixed rows. */
    public boolean showNew;
    /** The fixed rows that fill the queue can be used. */
    public boolean showAdd;

    public PlaylistsAdapter(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    private ArrayList<ListItem> items() {
        SessionUi playlists = fragment.playlists;
        // Null before the playlists come, which counts as no rows.
        return playlists != null ? playlists.items : null;
    }

    /** The number of playlist rows. */
    public int itemCount() {
        ArrayList<ListItem> items = items();
        return items != null ? items.size() : 0;
    }

    @Override
    public int getCount() {
        // For example, 3 playlists with showNew give 3 + 1 heading + 5 fixed = 9 rows.
        return itemCount() + (showNew ? 1 + FIXED_ROWS : 0);
    }

    @Override
    public Object getItem(int position) {
        ArrayList<ListItem> items = items();
        if (items != null && position >= 0 && position < items.size()) {
            // The heading and the fixed rows give null, so their id is -1.
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        ListItem item = (ListItem) getItem(position);
        return item != null ? item.id : -1;
    }

    /**
     * The heading gets its own view type, so a plain row is never recycled into it and the
     * reverse.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** 1 the heading, 0 every other row. */
    @Override
    public int getItemViewType(int position) {
        // The heading comes right after the playlists; with showNew off, no position reaches it.
        return position == itemCount() ? 1 : 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // The heading is never enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The index among the fixed rows: with 3 playlists, position 4 is fixed row 0.
        int fixed = position - itemCount() - 1;
        if (position == itemCount()) {
            return false;
        }
        // Playlist rows and the last fixed row (save the queue) are always enabled; the four rows
        // that fill the queue need showAdd.
        return fixed < 0 || fixed == FIXED_ROWS - 1 || showAdd;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int count = itemCount();
        if (position == count) {
            TextView heading = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.preference_category, parent, false));
            heading.setText(R.string.playlists_more);
            return heading;
        }
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        if (position < count) {
            ListItem item = items().get(position);
            row.setText(item.hidePlay ? item.name + " \u203a" : item.name);
        } else {
            // The -1 skips the heading: position count + 1 shows FIXED_TITLES[0].
            row.setText(FIXED_TITLES[position - count - 1]);
        }
        // Disabled rows are also drawn greyed out.
        row.setEnabled(isEnabled(position));
        return row;
    }
}
