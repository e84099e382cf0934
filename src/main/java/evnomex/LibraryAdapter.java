package evnomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The rows of a library list: the entries of the fragment's model as it was when the adapter was
 * made, or, while a filter text is set, the entries that match it. positions then maps each row
 * shown to the entry's index in the model, which is what the server's enqueue commands count.
 */
public abstract class LibraryAdapter extends BaseAdapter implements Filterable {
    public final LibraryFragment fragment;
    /** Every entry of the model, in model order. */
    public final ArrayList<Object> entries;
    /** The rows shown: entries, or the matching ones while filtered. */
    public ArrayList<Object> rows;
    /** For each row shown under a filter its index in entries; null while unfiltered. */
    public ArrayList<Integer> positions;
    public Filter filter;

    public LibraryAdapter(LibraryFragment fragment) {
        this.fragment = fragment;
        // Copied once here, so later changes to the model's items do not reach this adapter.
        // Filtering always reads this copy.
        this.entries = new ArrayList<Object>(fragment.model.items);
        this.rows = entries;
    }

    /** Whether the entry shows the query (already lower case). */
    public abstract boolean matches(Object entry, String query);

    public static boolean contains(String text, String query) {
        // A null text never matches. Both sides use the root locale, so matching does not change
        // with the device language.
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    /**
     * A name as it is shown: a leading right-to-left mark (the server's "Other tracks" entries
     * carry one to sort last) is dropped.
     */
    public static String shown(String name) {
        // Null and empty names come back unchanged.
        if (name != null && !name.isEmpty() && name.charAt(0) == '\u200f') {
            return name.substring(1);
        }
        return name;
    }

    public static View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Under a filter the id is the entry's model index. For example, row 0 showing entry 5 has
        // id 5, the same id the entry has unfiltered.
        return positions == null ? position : positions.get(position);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                    // For a blank query values stays null, which tells publishResults to show
                    // every entry again.
                    if (query.isEmpty()) {
                        results.count = entries.size();
                        return results;
                    }
                    ArrayList<Object> found = new ArrayList<Object>();
                    ArrayList<Integer> indexes = new ArrayList<Integer>();
                    for (int index = 0; index < entries.size(); index++) {
                        if (matches(entries.get(index), query)) {
                            found.add(entries.get(index));
                            indexes.add(index);
                        }
                    }
                    // FilterResults carries one value, so both lists travel in one array.
                    // publishResults unpacks them in this order.
                    results.values = new Object[] { found, indexes };
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results.values == null) {
                        rows = entries;
                        positions = null;
                    } else {
                        Object[] values = (Object[]) results.values;
                        rows = (ArrayList<Object>) values[0];
                        positions = (ArrayList<Integer>) values[1];
                    }
                    // Rows now stand at other positions: thumbnails still on their way for the
                    // old ones are dropped, and the rows shown ask again once laid out.
                    // (-1 stays the album header's sequence.)
                    if (++fragment.thumbnailSequence == -1) {
                        fragment.thumbnailSequence = 0;
                    }
                    notifyDataSetChanged();
                    // The view of the current mode only. Before it exists, nothing is refreshed.
                    View view = fragment.gridMode ? fragment.gridView : fragment.listView;
                    if (view != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.refreshThumbnails();
                            }
                        });
                    }
                }
            };
        }
        return filter;
    }
}
