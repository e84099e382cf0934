package evnomex;

/**
 * Legacy type 1, the server's hello: [u8 version][u8 options][u8 password required][8-byte
 * challenge]. The client answers with its login.
 */
public final class ProfileValue extends DecodedValue {
    public int value;
    public int extra;
    public boolean flag;
    public byte[] key;

    public ProfileValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 1;
    }
}
