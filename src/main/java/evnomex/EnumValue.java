package evnomex;

/**
 * Legacy type 58, why the server ends the session: one byte, decoded to the client's close reason
 * (2 standby, 3 shutdown, 4 exit, 5 configuration, 6 kicked).
 */
public final class EnumValue extends DecodedValue {
    /**
     * The decoded close reason. Type 43 uses the same codes and adds 7.
     */
    public int value;

    public EnumValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 58;
    }
}
