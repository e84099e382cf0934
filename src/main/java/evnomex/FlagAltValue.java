package evnomex;

import java.nio.ByteBuffer;

/**
 * Type 28, the play state; same layout as the legacy FlagValue. A state with a field out of
 * range leaves value null and is not passed on.
 */
public final class FlagAltValue extends DecodedValue {
    public PlaybackState value;

    public FlagAltValue(int code) {
        super(code);
    }

    /**
     * Reads the 12 bytes of the state. value is null when readState rejects a field.
     */
    public void read(ByteBuffer buffer) {
        this.value = FlagValue.readState(buffer);
    }

    @Override
    public int getType() {
        return 28;
    }
}
