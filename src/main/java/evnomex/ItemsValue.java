package evnomex;

/**
 * Type 25, the entries of the queue or a playlist, answering a select: [i32 list id, -1 the
 * queue][i32 count] and that many full track records (as ItemListValue kind 7).
 */
public final class ItemsValue extends DecodedValue {
    /**
     * The list id as read: -1 for the queue, otherwise the playlist's id.
     */
    public int listId;
    public ItemArray entries;

    public ItemsValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 25;
    }
}
