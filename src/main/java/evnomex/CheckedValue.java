package evnomex;

import java.nio.ByteBuffer;

/**
 * Legacy type 50, a library list answering a list, browse or search request; same layout as
 * ItemListValue: [i32 request token][i32 count][u8 kind] and the records.
 */
public final class CheckedValue extends DecodedValue {
    public LibraryModel value;
    public int token;

    public CheckedValue(int code) {
        super(code);
    }

    /**
     * Returns false for a bad count or an unknown kind.
     */
    public boolean read(ByteBuffer buffer) {
        // The layout is the same as ItemListValue's, so its reader does the work; 17 as every
        // decoder passes.
        ItemListValue list = new ItemListValue(17);
        // A failed read leaves token 0 and value null, so callers must check the result.
        if (!list.read(buffer)) {
            return false;
        }
        this.token = list.count;
        this.value = list.items;
        return true;
    }

    @Override
    public int getType() {
        return 50;
    }
}
