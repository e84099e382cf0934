package evnomex;

import java.nio.ByteBuffer;

/**
 * Type 3, a thumbnail answering a thumbnail request; same layout and fields as the legacy
 * StreamValue.
 */
public final class StreamAltValue extends StreamValue {
    public StreamAltValue(ByteBuffer buffer) throws DecodeException {
        // The parent constructor reads the payload; only the type number differs.
        super(buffer);
    }

    @Override
    public int getType() {
        return 3;
    }
}
