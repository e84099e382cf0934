package evnomex;

/**
 * Full track records (ItemListValue kinds 7 and 8, and the entries of a queue or playlist).
 */
public final class ItemArray extends LibraryModel {
    public ItemArray(int capacity) {
        super(capacity);
    }

    /**
     * Items stay in the order they are added.
     */
    public void add(SongItem song) {
        items.add(song);
    }

    @Override
    public int getType() {
        return 4;
    }
}
