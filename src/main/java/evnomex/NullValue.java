package evnomex;

/**
 * Legacy type 17, the server's answer to a keep-alive: [u8 0][i32 0].
 */
public final class NullValue extends DecodedValue {
    /**
     * Carries no data. The type alone answers the keep-alive.
     */
    public NullValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 17;
    }
}
