package evnomex;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.monkeymotelite.R;

/**
 * Rows of an album list (model type 5); each row is the album's TrackRecord (title, artist in
 * path, year in rank). Kind 0 fills the grid (large thumbnail over title and artist), kind 1 the
 * list (small thumbnail beside them, year on the right). Thumbnails come from the art cache's
 * memory; a row without one shows the placeholder until the fragment's request is answered.
 */
public final class AlbumAdapter extends LibraryAdapter {
    public final int kind;

    public AlbumAdapter(LibraryFragment fragment, int kind) {
        super(fragment);
        this.kind = kind;
    }

    @Override
    public boolean matches(Object entry, String query) {
        TrackRecord album = (TrackRecord) entry;
        // A row matches on title or artist; the year isn't searched.
        return contains(album.title, query) || contains(shown(album.path), query);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Set up only when the view is inflated; recycled views keep center crop and a visible
        // cover.
        if (view == null) {
            view = inflate(kind == 0 ? R.layout.layout_albumitem : R.layout.layout_libraryitem, parent);
            ImageView cover = view.findViewById(R.id.ivCover);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setVisibility(View.VISIBLE);
        }
        TrackRecord album = (TrackRecord) getItem(position);
        ImageView cover = view.findViewById(R.id.ivCover);
        // Only memory is checked, and no request is made here. Without the art cache every row
        // shows the placeholder.
        Bitmap art = fragment.artCache != null ? fragment.artCache.get(album.title, album.path) : null;
        if (art != null) {
            cover.setImageBitmap(art);
        } else {
            // Reset so that a recycled row doesn't keep the previous album's image.
            cover.setImageResource(R.drawable.album_placeholder);
        }

        TextView title = view.findViewById(R.id.tvInfo1);
        // A null or empty title shows the unknown text.
        if (album.title == null || album.title.isEmpty()) {
            title.setText(R.string.library_unknown);
        } else {
            title.setText(shown(album.title));
        }
        TextView artist = view.findViewById(R.id.tvInfo2);
        artist.setText(shown(album.path));
        // The artist line takes no room when there is no artist.
        artist.setVisibility(album.path == null || album.path.isEmpty() ? View.GONE : View.VISIBLE);
        if (kind == 1) {
            TextView year = view.findViewById(R.id.tvInfo3);
            // Only the list rows have a year field; a year of 0 or less is treated as none and
            // hidden.
            if (album.rank > 0) {
                year.setText(String.valueOf(album.rank));
                year.setVisibility(View.VISIBLE);
            } else {
                year.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
