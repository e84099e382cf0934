package evnomex;

/**
 * Type 35, the server's answer to a keep-alive: [i32 0].
 */
public final class NullAltValue extends DecodedValue {
    /**
     * Carries no data. The type alone answers the keep-alive.
     */
    public NullAltValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 35;
    }
}
