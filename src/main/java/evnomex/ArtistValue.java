package evnomex;

import java.nio.ByteBuffer;

/**
 * Legacy type 6, an artist name: [i32 length][UTF-8 bytes]. No screen shows it and the server does
 * not send it; the dispatcher passes it over.
 */
public class ArtistValue extends DecodedValue {
    /**
     * Null until read has run.
     */
    public String value;

    public ArtistValue(int code) {
        super(code);
    }

    public void read(ByteBuffer buffer) {
        this.value = ValueReader.readString(buffer);
    }

    /**
     * ArtistAltValue inherits this answer, so both classes report type 6.
     */
    @Override
    public int getType() {
        return 6;
    }
}
