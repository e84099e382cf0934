package evnomex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatec.monkeymotelite.R;

import java.util.Locale;

/**
 * Rows of a track list (model type 4: the tracks of an album, or search results); each row is the
 * track's SongItem. Inside an album (its title and artist are in the header) a row shows the
 * track number and title; elsewhere the artist and album too. The length is on the right.
 */
public final class TrackListAdapter extends LibraryAdapter {
    /** The header names the album: rows leave it out. */
    public final boolean inAlbum;

    public TrackListAdapter(LibraryFragment fragment) {
        super(fragment);
        // Search results never count as inside an album, even when an artist is set.
        inAlbum = fragment.mode != LibraryMode.SEARCH && fragment.artist != null;
    }

    @Override
    public boolean matches(Object entry, String query) {
        SongItem song = (SongItem) entry;
        return contains(song.displayName, query) || contains(song.title, query)
                || contains(song.artist, query) || contains(song.album, query);
    }

    public static String duration(int ms) {
        // Truncated to whole seconds: 59999 ms shows 0:59.
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            // An hour or more adds an hours field: 3723000 ms gives 1:02:03.
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Under an hour the minutes are unpadded: 65000 ms gives 1:05.
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflate(R.layout.layout_libraryitem, parent);
            // Hidden only when the row is inflated; reused rows keep it hidden.
            view.findViewById(R.id.ivCover).setVisibility(View.GONE);
        }
        SongItem song = (SongItem) getItem(position);
        TextView title = view.findViewById(R.id.tvInfo1);
        TextView details = view.findViewById(R.id.tvInfo2);
        TextView length = view.findViewById(R.id.tvInfo3);

        if (song.displayName != null) {
            // An entry without tags shows just its name.
            title.setText(song.displayName);
            details.setVisibility(View.GONE);
        } else {
            String name = song.title == null || song.title.isEmpty()
                    ? parent.getResources().getString(R.string.library_unknown) : song.title;
            // A track number of 0 or below is left out: 3 gives "3. Title".
            title.setText(inAlbum && song.trackNumber > 0 ? song.trackNumber + ". " + name : name);
            StringBuilder line = new StringBuilder();
            if (song.artist != null && !song.artist.isEmpty()) {
                line.append(shown(song.artist));
            }
            if (!inAlbum && song.album != null && !song.album.isEmpty()) {
                if (line.length() != 0) {
                    // The dash goes in only when an artist already leads the line.
                    line.append(" \u2013 ");
                }
                line.append(song.album);
            }
            details.setText(line);
            // The second line goes when neither artist nor album is shown.
            details.setVisibility(line.length() == 0 ? View.GONE : View.VISIBLE);
        }
        // Set on every bind, because a reused row may carry another song's length.
        if (song.durationMs > 0) {
            length.setText(duration(song.durationMs));
            length.setVisibility(View.VISIBLE);
        } else {
            length.setVisibility(View.GONE);
        }
        return view;
    }
}
