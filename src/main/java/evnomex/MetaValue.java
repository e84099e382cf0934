package evnomex;

/**
 * Legacy type 65, a nested value about an item: [i32 item id][i16 field] then the value (see
 * ValueReader). No screen asks for one; the dispatcher passes it over.
 */
public final class MetaValue extends DecodedValue {
    /**
     * The nested value that follows the item id and field.
     */
    public DecodedValue value;

    public MetaValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 65;
    }
}
