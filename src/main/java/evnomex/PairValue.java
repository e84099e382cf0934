package evnomex;

import java.nio.ByteBuffer;

/**
 * Legacy type 60, the entries of the queue or a playlist, answering a select: [i32 list id, -1
 * the queue][i32 count] and that many full track records (as ItemListValue kind 7). value holds
 * the entries, extra the list id.
 */
public final class PairValue extends DecodedValue {
    public ItemArray value;
    public Integer extra;

    public PairValue(int code) {
        super(code);
    }

    /**
     * Returns false for a bad count.
     */
    public boolean read(ByteBuffer buffer) {
        int id = buffer.getInt();
        int count = buffer.getInt();
        // A negative count, or one larger than the bytes left, returns false before anything is
        // allocated or stored.
        if (count < 0 || count > buffer.remaining()) {
            return false;
        }
        ItemArray entries = new ItemArray(count);
        ItemListValue.readItems(buffer, entries, count);
        // The fields are set only after the records are read.
        this.value = entries;
        this.extra = id;
        return true;
    }

    @Override
    public int getType() {
        return 60;
    }
}
