package evnomex;

/**
 * Type 25, the entries of the queue or a playlist, answering a select: [i32 list id, -1 the
 * queue][i32 count] and that many full track records (as ItemListValue kind 7). items is the
 * list id, count the entries.
 */
public final class ItemsValue extends DecodedValue {
    public int items;
    public ItemArray count;

    public ItemsValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 25;
    }
}
