package evnomex;

import java.nio.ByteBuffer;

/**
 * Legacy type 5, an album name: [i32 length][UTF-8 bytes]. No screen shows it and the server does
 * not send it; the dispatcher passes it over.
 */
public class AlbumValue extends DecodedValue {
    /**
     * Null until read() runs.
     */
    public String value;

    public AlbumValue(int code) {
        super(code);
    }

    /**
     * The buffer holds the layout given above; ValueReader.readString does the reading.
     */
    public void read(ByteBuffer buffer) {
        this.value = ValueReader.readString(buffer);
    }

    @Override
    public int getType() {
        // AlbumAltValue inherits this, so both report 5.
        return 5;
    }
}
