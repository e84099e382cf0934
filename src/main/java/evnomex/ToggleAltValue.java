package evnomex;

/**
 * Type 51, the answer to the login: [u8 accepted][u8 access: 1 full, 2 read-only][u8 api level
 * 1..3][u8 reserved][i32 session id]. The decoder checks access and api level and keeps only
 * whether the login was accepted.
 */
public final class ToggleAltValue extends DecodedValue {
    /**
     * True only when the login was accepted; access and api level are not kept.
     */
    public boolean value;

    public ToggleAltValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 51;
    }
}
