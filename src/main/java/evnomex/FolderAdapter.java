package evnomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;

/**
 * Rows of a folder list (FileBrowserFragment): each row is a FolderEntry, a folder or a file, with
 * its glyph and name.
 */
public final class FolderAdapter extends BaseAdapter {
    public final ArrayList<FolderEntry> rows;

    public FolderAdapter(ArrayList<FolderEntry> rows) {
        this.rows = rows;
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
        // The row position is the id, so the same entry can get another id after a resort.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // This setup runs only for a new row. Recycled rows keep the icon scaling and the hidden
        // lines, so only the glyph and the name are set below.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_libraryitem, parent, false);
            ImageView icon = view.findViewById(R.id.ivCover);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvInfo2).setVisibility(View.GONE);
            view.findViewById(R.id.tvInfo3).setVisibility(View.GONE);
        }
        FolderEntry entry = rows.get(position);
        ((ImageView) view.findViewById(R.id.ivCover))
                .setImageResource(entry.folder ? R.drawable.ic_folder_black_24dp : R.drawable.ic_file_black_24dp);
        TextView name = view.findViewById(R.id.tvInfo1);
        // A missing or empty name shows the unknown label instead of a blank row.
        if (entry.name == null || entry.name.isEmpty()) {
            name.setText(R.string.library_unknown);
        } else {
            name.setText(entry.name);
        }
        return view;
    }
}
