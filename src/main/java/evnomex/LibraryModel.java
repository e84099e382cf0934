package evnomex;

import java.util.ArrayList;

/**
 * A library list as the server sent it for one request token. getType() says what the entries
 * are, as the library screen switches on it: 1 genres, 2 artists, 3 composers (Strings), 4 tracks
 * (SongItem), 5 albums (TrackRecord), 6 folders (FolderListModel: FolderEntry, from a value
 * list, see TaskDispatcher).
 */
public abstract class LibraryModel {
    /**
     * The entry types follow getType(). Adapters copy this list when they are made, so additions
     * after that do not reach them.
     */
    public final ArrayList<Object> items;

    public LibraryModel(int capacity) {
        this.items = new ArrayList<Object>(capacity);
    }

    public abstract int getType();
}
