package evnomex;

import java.util.ArrayList;

/**
 * The entries of one list the server holds: the queue (id -1) or a playlist.
 */
public final class PlaylistData {
    public final int id;
    /** SongItem entries in list order. */
    public final ArrayList<Object> items;
    /** True when no entry has an artist or album, so rows need only one line. */
    public final boolean compact;

    public PlaylistData(int id, ItemArray entries) {
        this.id = id;
        // The list is the ItemArray's own list, not a copy.
        this.items = entries.items;
        boolean compact = true;
        for (Object o : entries.items) {
            // Every entry must be a SongItem; anything else throws ClassCastException here.
            SongItem song = (SongItem) o;
            if ((song.artist != null && !song.artist.isEmpty())
                    || (song.album != null && !song.album.isEmpty())) {
                // One entry with an artist or album is enough to need two lines; an empty list
                // stays compact.
                compact = false;
                break;
            }
        }
        this.compact = compact;
    }
}
