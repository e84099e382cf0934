package evnomex;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Nested values and texts inside a payload. A nested value is a tag byte and its body:
 * tag 0 a text ([i32 length][UTF-8 bytes]), tag 1 an int ([i32]), tag 2 a list ([i32 count]
 * then that many nested values). Every malformed read ends as BufferUnderflowException, the one
 * failure the decoders turn into DecodeException.
 */
public final class ValueReader {
    private ValueReader() {
    }

    public static DecodedValue readValue(ByteBuffer buffer) {
        // An empty buffer already fails here.
        byte tag = buffer.get();
        switch (tag) {
            case 0:
                try {
                    return new TextValue(buffer);
                } catch (DecodeException e) {
                    // Turned back into underflow, so callers only ever catch one exception type.
                    throw new BufferUnderflowException();
                }
            case 1: {
                IntValue value = new IntValue(17);
                value.value = buffer.getInt();
                return value;
            }
            case 2: {
                int count = buffer.getInt();
                // Each element takes at least one byte, so a larger count cannot be real.
                if (count < 0 || count > buffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                ListValue list = new ListValue(17);
                // The capacity is bounded by the bytes left, thanks to the check above.
                list.value = new ArrayList<DecodedValue>(count);
                for (int index = 0; index < count; index++) {
                    // Each element may itself be a list, read by recursion.
                    list.value.add(readValue(buffer));
                }
                return list;
            }
            default:
                // Any tag other than 0, 1 or 2 ends the read.
                throw new BufferUnderflowException();
        }
    }

    /**
     * [i32 length][UTF-8 bytes]; length 0 gives null.
     */
    public static String readString(ByteBuffer buffer) {
        byte[] bytes = readBytes(buffer);
        return bytes == null ? null : Encoding.decode(bytes);
    }

    /**
     * [i32 length][bytes]; length 0 gives null.
     */
    public static byte[] readBytes(ByteBuffer buffer) {
        int length = buffer.getInt();
        // Checked before allocating, so a negative or oversized length never builds an array.
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        if (length == 0) {
            // Callers get null, not an empty array, and must allow for it.
            return null;
        }
        byte[] bytes = new byte[length];
        // Moves the position past the bytes.
        buffer.get(bytes);
        return bytes;
    }
}
