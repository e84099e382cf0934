package evnomex;

/**
 * Type 36, a text belonging to an item, answering a text request: [i32 text length]
 * [16-byte item id][UTF-8 text]. extra is the item id; an empty text leaves value null.
 */
public final class CoverAltValue extends DecodedValue {
    public String value;
    public byte[] extra;

    public CoverAltValue(int code) {
        super(code);
    }

    /**
     * Same layout as CoverValue, but read under message type 36 instead of 43.
     */
    @Override
    public int getType() {
        return 36;
    }
}
