package evnomex;

import java.nio.ByteBuffer;

/**
 * Type 41, what the server supports: [i32 bits], bit n set for the n-th field below in
 * ErrorMessage's order (0 playbackEnabled ... 17 notificationsEnabled, 18 supportsComposers,
 * 19 supportsPower, 20 canCreate, 21 canDelete, 22 canRename, 23 canImport). Legacy servers send
 * none; the client then assumes a fixed set.
 */
public final class ProfileAltValue extends DecodedValue {
    public ErrorMessage value;

    public ProfileAltValue(int code) {
        super(code);
    }

    public void read(ByteBuffer buffer) {
        // Bits 24 to 31 are not read.
        int bits = buffer.getInt();
        ErrorMessage settings = new ErrorMessage();
        // Bit n is 1 << n; for example, bits 0xC0 set only libraryEnabled (bit 6) and
        // playlistsEnabled (bit 7).
        settings.playbackEnabled = (bits & 1) != 0;
        // The shift binds tighter than &, so this tests bit n without extra parentheses.
        settings.volumeEnabled = (bits & 1 << 1) != 0;
        settings.seekEnabled = (bits & 1 << 2) != 0;
        settings.shuffleEnabled = (bits & 1 << 3) != 0;
        settings.repeatEnabled = (bits & 1 << 4) != 0;
        settings.coverEnabled = (bits & 1 << 5) != 0;
        settings.libraryEnabled = (bits & 1 << 6) != 0;
        settings.playlistsEnabled = (bits & 1 << 7) != 0;
        settings.queueEnabled = (bits & 1 << 8) != 0;
        settings.searchEnabled = (bits & 1 << 9) != 0;
        settings.ratingEnabled = (bits & 1 << 10) != 0;
        settings.lyricsEnabled = (bits & 1 << 11) != 0;
        settings.inputEnabled = (bits & 1 << 12) != 0;
        settings.screenEnabled = (bits & 1 << 13) != 0;
        settings.fileOpsEnabled = (bits & 1 << 14) != 0;
        settings.logEnabled = (bits & 1 << 15) != 0;
        settings.textEnabled = (bits & 1 << 16) != 0;
        settings.notificationsEnabled = (bits & 1 << 17) != 0;
        settings.supportsComposers = (bits & 1 << 18) != 0;
        settings.supportsPower = (bits & 1 << 19) != 0;
        settings.canCreate = (bits & 1 << 20) != 0;
        settings.canDelete = (bits & 1 << 21) != 0;
        settings.canRename = (bits & 1 << 22) != 0;
        settings.canImport = (bits & 1 << 23) != 0;
        this.value = settings;
    }

    @Override
    public int getType() {
        return 41;
    }
}
