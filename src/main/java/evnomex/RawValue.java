package evnomex;

import java.nio.ByteBuffer;

/**
 * Types 9 and 31, a notice from the server for the user: the whole payload is UTF-8 text. Type
 * 31 (alert) asks to be shown even when the user is busy elsewhere.
 */
public final class RawValue extends DecodedValue {
    public final String value;
    public final boolean alert;

    public RawValue(ByteBuffer buffer, boolean alert) {
        // Both types use code 17; getType tells them apart by alert.
        super(17);
        this.alert = alert;
        // Takes every remaining byte, which leaves the buffer at its end.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        this.value = Encoding.decode(bytes);
    }

    @Override
    public int getType() {
        return alert ? 31 : 9;
    }
}
