package evnomex;

/**
 * An album list (ItemListValue kind 6): TrackRecord entries.
 */
public final class TrackLibrary extends LibraryModel {
    public TrackLibrary(int capacity) {
        super(capacity);
    }

    public void add(TrackRecord record) {
        items.add(record);
    }

    @Override
    public int getType() {
        return 5;
    }
}
