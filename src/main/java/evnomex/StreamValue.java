package evnomex;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Legacy type 52, a thumbnail answering a thumbnail request (BitmapLoadTask). It echoes the
 * request's fields, then carries the image: [i32 key length][i32 index][i32 second index]
 * [i16 size][u8 sequence][u8 has tag][key][0] ([i32 tag length][tag][0] when has tag)
 * [i32 image length][PNG or JPEG bytes]. An image length of 0 means the server has no image.
 */
public class StreamValue extends DecodedValue {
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
            read(buffer);
        } catch (BufferUnderflowException e) {
            throw new DecodeException();
        }
    }

    private void read(ByteBuffer buffer) {
        int keyLength = buffer.getInt();
        this.index = buffer.getInt();
        this.second = buffer.getInt();
        this.size = buffer.getShort();
        this.sequence = buffer.get();
        boolean hasTag = buffer.get() != 0;
        // The key's length came first, but the key itself follows all fixed fields.
        this.key = readTerminated(buffer, keyLength);
        this.tag = hasTag ? readTerminated(buffer, buffer.getInt()) : null;
        this.data = ValueReader.readBytes(buffer);
    }

    private static String readTerminated(ByteBuffer buffer, int length) {
        // The length must leave room for the terminator: with 5 bytes remaining, at most 4 can be
        // text.
        if (length < 0 || length >= buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        // Skips the 0 terminator without checking its value.
        buffer.get();
        return Encoding.decode(bytes);
    }

    @Override
    public int getType() {
        return 52;
    }
}
