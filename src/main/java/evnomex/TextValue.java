package evnomex;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * A text: [i32 length][UTF-8 bytes]. As legacy type 3 it is a notice from the server for the
 * user; it is also the nested value with tag 0.
 */
public final class TextValue extends DecodedValue {
    public final String value;

    public TextValue(ByteBuffer buffer) throws DecodeException {
        super(17);
        try {
            // A length of 0 leaves value null, not an empty text.
            this.value = ValueReader.readString(buffer);
        } catch (BufferUnderflowException e) {
            throw new DecodeException();
        }
    }

    @Override
    public int getType() {
        return 3;
    }
}
