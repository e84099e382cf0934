package evnomex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.monkeymotelite.R;

/**
 * Rows of a list of names (genres, artists or composers: model types 1, 2, 3); each row is the
 * name's String.
 */
public final class NameListAdapter extends LibraryAdapter {
    public final int glyph;

    public NameListAdapter(LibraryFragment fragment) {
        super(fragment);
        // Type 1 (genres) and type 3 (composers) get their own glyph. Every other type, artists
        // included, gets the person glyph.
        switch (fragment.model.getType()) {
            case 1:
                glyph = R.drawable.xylo_black;
                break;
            case 3:
                glyph = R.drawable.composer_glyph;
                break;
            default:
                glyph = R.drawable.ic_person_black_24dp;
                break;
        }
    }

    @Override
    public boolean matches(Object entry, String query) {
        // Entries that are not Strings never match. The shown name is matched, so a leading
        // right-to-left mark does not count.
        return entry instanceof String && contains(shown((String) entry), query);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The icon and the hidden lines are set only when a row is inflated. Recycled rows keep
        // them, as every row has the same glyph.
        if (view == null) {
            view = inflate(R.layout.layout_libraryitem, parent);
            ImageView icon = view.findViewById(R.id.ivCover);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setImageResource(glyph);
            icon.setColorFilter(parent.getResources().getColor(R.color.glyph));
            icon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvInfo2).setVisibility(View.GONE);
            view.findViewById(R.id.tvInfo3).setVisibility(View.GONE);
        }
        Object entry = getItem(position);
        String name = entry instanceof String ? shown((String) entry) : null;
        TextView text = view.findViewById(R.id.tvInfo1);
        // A null, non-String or empty name shows the library's unknown text.
        if (name == null || name.isEmpty()) {
            text.setText(R.string.library_unknown);
        } else {
            text.setText(name);
        }
        return view;
    }
}
