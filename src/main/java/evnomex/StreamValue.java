package evnomex;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Legacy type 52, a thumbnail answering a thumbnail request (BitmapLoadTask). It echoes the
 * request's fields, then carries the image: [i32 key length][i32 index][i32 second index]
 * [i16 size][u8 sequence][u8 has tag][key][0] ([i32 tag length][tag][0] when has tag)
 * [i32 image length][PNG or JPEG bytes]. An image length of 0 means the server has no image.
 */
public final class StreamValue extends DecodedValue {
    public String key;
    public String tag;
    public int index;
    public int second;
    public short size;
    public byte sequence;
    public byte[] data;

    public StreamValue(ByteBuffer buffer) throws DecodeException {
        super(17);
        try {
            read(this, buffer);
        } catch (BufferUnderflowException e) {
            throw new DecodeException();
        }
    }

    /**
     * Shared with StreamAltValue, which has the same fields.
     */
    static void read(Object target, ByteBuffer buffer) {
        int keyLength = buffer.getInt();
        int index = buffer.getInt();
        int second = buffer.getInt();
        short size = buffer.getShort();
        byte sequence = buffer.get();
        boolean hasTag = buffer.get() != 0;
        String key = readTerminated(buffer, keyLength);
        String tag = hasTag ? readTerminated(buffer, buffer.getInt()) : null;
        byte[] data = ValueReader.readBytes(buffer);
        if (target instanceof StreamValue) {
            StreamValue value = (StreamValue) target;
            value.key = key;
            value.tag = tag;
            value.index = index;
            value.second = second;
            value.size = size;
            value.sequence = sequence;
            value.data = data;
        } else {
            StreamAltValue value = (StreamAltValue) target;
            value.key = key;
            value.tag = tag;
            value.index = index;
            value.second = second;
            value.size = size;
            value.sequence = sequence;
            value.data = data;
        }
    }

    private static String readTerminated(ByteBuffer buffer, int length) {
        if (length < 0 || length >= buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        buffer.get();
        return Encoding.decode(bytes);
    }

    @Override
    public int getType() {
        return 52;
    }
}
