package evnomex;

import java.nio.ByteBuffer;

/**
 * Type 38, a track; same layout as the legacy SongValue.
 */
public final class SongAltValue extends DecodedValue {
    public SongItem value;

    public SongAltValue(int code) {
        super(code);
    }

    public void read(ByteBuffer buffer) {
        // Shares the legacy reader, so both protocols yield alike SongItems.
        this.value = SongValue.readSong(buffer);
    }

    @Override
    public int getType() {
        return 38;
    }
}
