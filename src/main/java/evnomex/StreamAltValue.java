package evnomex;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Type 3, a thumbnail answering a thumbnail request; same layout as the legacy StreamValue.
 */
public final class StreamAltValue extends DecodedValue {
    public String key;
    public String tag;
    public int index;
    public int second;
    public short size;
    public byte sequence;
    public byte[] data;

    public StreamAltValue(ByteBuffer buffer) throws DecodeException {
        super(17);
        try {
            StreamValue.read(this, buffer);
        } catch (BufferUnderflowException e) {
            throw new DecodeException();
        }
    }

    @Override
    public int getType() {
        return 3;
    }
}
