package evnomex;

/**
 * An album list (ItemListValue kind 6): TrackRecord entries. The library screen sorts it (see
 * AlbumSortTask) and keeps the order it is in here.
 */
public final class TrackLibrary extends LibraryModel {
    /**
     * 1 by title (the order the server sends), 2 by artist, 3 by year; as the sort menu and the
     * "albumSortOrder" setting count them.
     */
    public int sortMode = 1;
    /** The order is the sort's reverse. */
    public boolean reversed;

    public TrackLibrary(int capacity) {
        super(capacity);
    }

    public void add(TrackRecord record) {
        // Appended in arrival order; nothing here sorts or drops duplicates.
        items.add(record);
    }

    @Override
    public int getType() {
        // The model type is 5, not the list kind 6.
        return 5;
    }
}
