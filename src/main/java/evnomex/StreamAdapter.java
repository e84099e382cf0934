package evnomex;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads a ByteBuffer from its position up to its limit as a stream, so BitmapFactory can decode
 * an image straight out of a packet; the buffer's position follows the bytes read.
 */
public final class StreamAdapter extends InputStream {
    public final ByteBuffer buffer;

    public StreamAdapter(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masked to 0..255 as InputStream requires; unmasked, a byte 0xFF would read as -1, the
        // end mark.
        return buffer.get() & 0xff;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        // A zero-length read returns 0 even at the end, as InputStream's contract asks.
        if (length == 0) {
            return 0;
        }
        int count = Math.min(length, buffer.remaining());
        // -1 marks the end once the buffer's limit is reached.
        if (count == 0) {
            return -1;
        }
        buffer.get(bytes, offset, count);
        return count;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }
}
