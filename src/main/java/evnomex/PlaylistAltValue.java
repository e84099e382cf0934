package evnomex;

import java.nio.ByteBuffer;

/**
 * Type 50, the playlists under one folder; same layout as the legacy PlaylistValue.
 */
public final class PlaylistAltValue extends DecodedValue {
    public SessionUi value;

    public PlaylistAltValue(int code) {
        super(code);
    }

    public void read(ByteBuffer buffer) {
        // Type 50 has the same layout as legacy type 14, so it reuses that reader.
        this.value = PlaylistValue.readPlaylists(buffer);
    }

    @Override
    public int getType() {
        return 50;
    }
}
