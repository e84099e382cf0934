package evnomex;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Legacy type 47, a track: [u8 flags: 1 the current track][16-byte cover id][i32 duration ms]
 * [i16 track number][i16 track count][i16 disc number][i16 disc count][i16 year][u8 rating 0..5]
 * [i16 bitrate kbps][i16 sample rate kHz], the texts title, artist, album, genre, composer (each
 * [i32 length][UTF-8 bytes], length 0 for none), then [u8 count] name/value text pairs for the
 * details screen.
 */
public final class SongValue extends DecodedValue {
    public SongItem value;

    public SongValue(int code) {
        super(code);
    }

    public void read(ByteBuffer buffer) {
        this.value = readSong(buffer);
    }

    /**
     * Shared with SongAltValue.
     */
    static SongItem readSong(ByteBuffer buffer) {
        // Reads from the buffer's position; a payload too short throws BufferUnderflowException
        // out of here.
        SongItem song = new SongItem();
        // Only bit 0 of the flags is read; other bits are ignored.
        song.broadcast = (buffer.get() & 1) != 0;
        // The 16 bytes are copied out of the packet, so the item does not depend on the buffer
        // afterwards.
        buffer.get(song.coverId = new byte[16]);
        song.durationMs = buffer.getInt();
        // Shorts are sign-extended: a wire value 0xFFFF becomes -1, and anything above 32767 comes
        // out negative.
        song.trackNumber = buffer.getShort();
        song.trackCount = buffer.getShort();
        song.discNumber = buffer.getShort();
        song.discCount = buffer.getShort();
        song.year = buffer.getShort();
        // The rating byte is signed as well; 0..5 reads the same either way.
        song.rating = buffer.get();
        song.bitrate = buffer.getShort();
        song.sampleRate = buffer.getShort();
        song.title = ValueReader.readString(buffer);
        song.artist = ValueReader.readString(buffer);
        song.album = ValueReader.readString(buffer);
        song.genre = ValueReader.readString(buffer);
        song.composer = ValueReader.readString(buffer);
        // The count is unsigned, 0..255; with 0 extraInfo stays null rather than an empty list.
        int pairs = buffer.get() & 0xff;
        if (pairs != 0) {
            song.extraInfo = new ArrayList<StringPair>(pairs);
            for (int index = 0; index < pairs; index++) {
                StringPair pair = new StringPair();
                pair.first = ValueReader.readString(buffer);
                pair.second = ValueReader.readString(buffer);
                song.extraInfo.add(pair);
            }
        }
        return song;
    }

    @Override
    public int getType() {
        return 47;
    }
}
