package evnomex;

import java.nio.ByteBuffer;

/**
 * Type 48, a list on the server changed: [i32 list id]; -1 the queue, -2 the playlists list, an
 * id of 0 or more that playlist.
 */
public final class IdAltValue extends DecodedValue {
    public int value;

    public IdAltValue(int code) {
        super(code);
    }

    public void read(ByteBuffer buffer) {
        // Any int is kept here, including ids below -2.
        this.value = buffer.getInt();
    }

    @Override
    public int getType() {
        return 48;
    }
}
