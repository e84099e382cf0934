package evnomex;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds packets of the newer protocol: a 12-byte little-endian header ([i32 marker 1910081339]
 * [i32 type][i32 payload length]) and room for the payload, positioned after the header.
 */
public final class PacketBufferFactory {
    public static final int MARKER = 1910081339;

    /** The client the packets are queued on. */
    public final MoteClient target;

    /**
     * kind (the client passes 9) is the shrunk build's selector of this factory's shape; packets
     * do not depend on it.
     */
    public PacketBufferFactory(MoteClient target, int kind) {
        this.target = target;
    }

    public static ByteBuffer createPacket(int type, int length) {
        return createPacket(MARKER, type, length);
    }

    /** The header with the given protocol marker; LegacyPacketFactory builds on it too. */
    static ByteBuffer createPacket(int marker, int type, int length) {
        // 12 header bytes plus the payload. For example, a command with length 5 takes 17 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(12 + length);
        // Set before the first put, so marker, type, length and every later put are little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(marker);
        buffer.putInt(type);
        buffer.putInt(length);
        return buffer;
    }

    /**
     * Queues a player command: type 7 [u8 command][i32 value] (play 1, pause or resume 2, stop 3,
     * volume 6, next 8, previous 9, play entry 10, play playlist 12, mute 14, no-op 15, delete
     * playlist 16).
     */
    public void sendByteCommand(int value, byte command) {
        queueCommand(this.target, createPacket(7, 5), value, command);
    }

    static void queueCommand(MoteClient target, ByteBuffer buffer, int value, byte command) {
        // The command byte first, then the value, which fills exactly the 5 payload bytes.
        buffer.put(command);
        buffer.putInt(value);
        ((Buffer) buffer).flip();
        target.enqueueOutgoing(buffer);
    }
}
