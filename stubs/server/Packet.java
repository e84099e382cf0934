// Stand-in for the media player's remote-control server plug-in: builds one packet of the
// client's wire format (12-byte little-endian header, then the payload; see the client's
// TaskDispatcher for the message map).
package server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Packet {
    static final int MARKER_V2 = 1910081339;
    static final int MARKER_LEGACY = 1932704603;

    private ByteBuffer buffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    private Packet room(int bytes) {
        if (buffer.remaining() < bytes) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes))
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
        return this;
    }

    Packet u8(int value) {
        room(1).buffer.put((byte) value);
        return this;
    }

    Packet i16(int value) {
        room(2).buffer.putShort((short) value);
        return this;
    }

    Packet i32(int value) {
        room(4).buffer.putInt(value);
        return this;
    }

    Packet bytes(byte[] value) {
        room(value.length).buffer.put(value);
        return this;
    }

    /** [i32 length][UTF-8 bytes]; null or "" is length 0. */
    Packet text(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        return i32(bytes.length).bytes(bytes);
    }

    /** UTF-8 bytes and a 0 byte. */
    Packet cstr(byte[] utf8) {
        return bytes(utf8).u8(0);
    }

    /** The payload written so far. */
    byte[] body() {
        return java.util.Arrays.copyOf(buffer.array(), buffer.position());
    }

    int size() {
        return buffer.position();
    }

    byte[] frame(int marker, int type) {
        int length = buffer.position();
        ByteBuffer out = ByteBuffer.allocate(12 + length).order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(marker).putInt(type).putInt(length);
        out.put(buffer.array(), 0, length);
        return out.array();
    }
}
