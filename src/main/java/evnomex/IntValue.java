package evnomex;

/**
 * Legacy type 11, the position of the playing entry in the queue: [i32 index], -1 for none.
 * When it is the nested value with tag 1 it is any int.
 */
public final class IntValue extends DecodedValue {
    public int value;

    public IntValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        // Shares type 11 with IntAltValue. FolderListModel reads these as list ints.
        return 11;
    }
}
