package evnomex;

/**
 * Type 43, why the server ends the session: one byte, decoded to the client's close reason
 * (2 standby, 3 shutdown, 4 exit, 5 configuration, 6 kicked, 7 error).
 */
public final class EnumAltValue extends DecodedValue {
    /**
     * The decoded close reason: the same codes as legacy type 58, plus 7 for an error.
     */
    public int value;

    public EnumAltValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 43;
    }
}
