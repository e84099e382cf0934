package evnomex;

/**
 * A message type the decoder's table does not list; its payload is left unread and the
 * dispatcher passes it over.
 */
public final class UnknownValue extends DecodedValue {
    public final int type;
    /** The table that did not list it: 0 legacy, 1 the newer protocol. */
    public final int mode;

    public UnknownValue(int type, int mode) {
        // Every unknown type is built with the same code, whatever its table.
        super(17);
        this.type = type;
        this.mode = mode;
    }

    @Override
    public int getType() {
        // Returns the received type number, not a fixed one as the other values do.
        return type;
    }
}
