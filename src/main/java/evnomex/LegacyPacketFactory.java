package evnomex;

import java.nio.ByteBuffer;

/**
 * Builds packets of the legacy protocol: a 12-byte little-endian header ([i32 marker 1932704603]
 * [i32 type][i32 payload length]) and room for the payload, positioned after the header.
 */
public final class LegacyPacketFactory {
    /**
     * The first i32 of every legacy header. The newer protocol puts PacketBufferFactory.MARKER
     * there instead.
     */
    public static final int MARKER = 1932704603;

    /** The client the packets are queued on. */
    public final MoteClient target;

    /**
     * kind (the client passes 4) is the shrunk build's selector of this factory's shape; packets
     * do not depend on it.
     */
    public LegacyPacketFactory(MoteClient target, int kind) {
        this.target = target;
    }

    public static ByteBuffer createPacket(int type, int length) {
        return PacketBufferFactory.createPacket(MARKER, type, length);
    }

    /**
     * Queues a player command: type 7 [u8 command][i32 value] (play 1, pause or resume 2, stop 3,
     * volume 4, next 6, previous 7, play entry 8, play playlist 10, mute 13).
     */
    public void sendByteCommand(int value, byte command) {
        // Payload length 5: one command byte and a four-byte value, 17 bytes in all with the
        // header.
        PacketBufferFactory.queueCommand(this.target, createPacket(7, 5), value, command);
    }
}
