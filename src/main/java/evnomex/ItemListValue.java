/*
 * Parses a list payload from a ByteBuffer into one of several collections, picked by a kind byte
 * in its header. read takes a count, an item count and the kind. Kinds 0, 2 and 4 fill a
 * TypedLibrary with nested values from ValueReader.readValue, kind 6 parses title-and-path track
 * records, and kinds 7 and 8 go through readItems, which ValueDecoder also calls for its own item
 * lists. Both record parsers mark the buffer after each fixed header and then jump from that mark
 * by the record's declared length, so bytes they do not parse are skipped. Truncated input
 * surfaces as BufferUnderflowException for the caller to handle.
 */
package evnomex;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class ItemListValue extends DecodedValue {
    /**
     * Holds the first int of the payload as read; read does not use it for any bounds.
     */
    public int count;
    /**
     * Set by read before any element is parsed, so after an underflow it holds a partly filled
     * collection. It stays null when read returns false at the item-count or kind checks.
     */
    public LibraryModel items;

    public ItemListValue(int code) {
        super(code);
    }

    /**
     * Turns a length that reads as negative, such as 0x8000 coming out as -32768, into
     * BufferUnderflowException. Callers then see it as truncated data instead of a
     * NegativeArraySizeException from the array allocation.
     */
    private static int checkedLength(short length) {
        if (length < 0) {
            throw new BufferUnderflowException();
        }
        return length;
    }

    private static void skipRecord(ByteBuffer byteBuffer, int recordLength) {
        ((Buffer) byteBuffer).reset();
        // Rewinds to the mark set after the record's fixed header, so recordLength counts bytes
        // from there, and the position ends at mark plus recordLength whatever the string reads
        // consumed. Example: a 2-byte title and two empty fields take 2 plus 3 separator bytes, so
        // a record length of 8 skips 3 more. A negative length or one beyond the remaining bytes
        // throws BufferUnderflowException.
        if (recordLength < 0 || recordLength > byteBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        ((Buffer) byteBuffer).position(byteBuffer.position() + recordLength);
    }

    /**
     * Reads itemCount song records into itemArray in order. Each record starts with a 20-byte
     * fixed header: three string lengths, track number, record length, duration, disc number, type
     * and flags. The strings follow. Nothing here checks itemCount against the buffer, so the
     * caller must bound it.
     */
    public static void readItems(ByteBuffer byteBuffer, ItemArray itemArray, int itemCount) {
        for (int index = 0; index < itemCount; index++) {
            SongItem trackInfo = new SongItem();
            short titleLength = byteBuffer.getShort();
            short artistLength = byteBuffer.getShort();
            short albumLength = byteBuffer.getShort();
            trackInfo.trackNumber = byteBuffer.getShort();
            int recordLength = byteBuffer.getInt();
            // The int is multiplied by 1000, so 215 becomes 215000; the product is an int and
            // wraps for values above 2147483.
            trackInfo.durationMs = byteBuffer.getInt() * 1000;
            trackInfo.discNumber = byteBuffer.getShort();
            trackInfo.type = byteBuffer.get();
            byte flags = byteBuffer.get();
            ((Buffer) byteBuffer).mark();
            // The mark set just above is the base that skipRecord returns to. A zero length leaves
            // the field unset and reads no bytes, but the single byte after each string is
            // consumed either way.
            if (titleLength != (short) 0) {
                byte[] bytes = new byte[checkedLength(titleLength)];
                byteBuffer.get(bytes);
                trackInfo.title = Encoding.decode(bytes);
            }
            byteBuffer.get();
            if (artistLength != (short) 0) {
                byte[] bytes = new byte[checkedLength(artistLength)];
                byteBuffer.get(bytes);
                trackInfo.artist = Encoding.decode(bytes);
            }
            byteBuffer.get();
            if (albumLength != (short) 0) {
                byte[] bytes = new byte[checkedLength(albumLength)];
                byteBuffer.get(bytes);
                trackInfo.album = Encoding.decode(bytes);
            }
            byteBuffer.get();
            // Bit 0 of flags adds an extended block: a bitrate short, a genre length, and the
            // genre string with its own trailing byte. Other flag bits are not read here.
            if ((flags & 1) != 0) {
                trackInfo.bitrate = byteBuffer.getShort();
                short genreLength = byteBuffer.getShort();
                if (genreLength != (short) 0) {
                    byte[] bytes = new byte[checkedLength(genreLength)];
                    byteBuffer.get(bytes);
                    trackInfo.genre = Encoding.decode(bytes);
                }
                byteBuffer.get();
            }
            // skip to the next record by its declared length
            skipRecord(byteBuffer, recordLength);
            itemArray.add(trackInfo);
        }
    }

    @Override
    public final int getType() {
        return 19;
    }

    /**
     * Returns false without building a collection when the item count fails its bounds check or
     * the kind is not 0, 2, 4, 6, 7 or 8. Underflow while reading elements is thrown, not
     * returned.
     */
    public final boolean read(ByteBuffer byteBuffer) {
        this.count = byteBuffer.getInt();
        int itemCount = byteBuffer.getInt();
        byte kind = byteBuffer.get();
        // Every element takes at least one byte, so a count above the remaining bytes cannot be
        // met. Rejecting it first also keeps the count passed to the collection constructors no
        // larger than the buffer.
        if (itemCount < 0 || itemCount > byteBuffer.remaining()) {
            return false;
        }
        int index = 0;
        TypedLibrary typedLibrary;
        // Kinds 0, 2 and 4 differ only in the second TypedLibrary argument: kind 0 passes 0, kind
        // 2 passes 2 and kind 4 passes 1.
        if (kind != (byte) 0) {
            if (kind != (byte) 2) {
                if (kind != (byte) 4) {
                    if (kind != (byte) 6) {
                        if (kind != (byte) 7 && kind != (byte) 8) {
                            return false;
                        }
                        // Kinds 7 and 8 share the song-record layout parsed by readItems.
                        ItemArray itemArray = new ItemArray(itemCount);
                        this.items = itemArray;
                        readItems(byteBuffer, itemArray, itemCount);
                        return true;
                    }
                    // Kind 6 records have a 12-byte fixed header: title length, path length, rank,
                    // a discarded short and the record length. The two strings follow, each
                    // followed by one byte.
                    TrackLibrary trackLibrary = new TrackLibrary(itemCount);
                    this.items = trackLibrary;
                    while (index < itemCount) {
                        TrackRecord trackRecord = new TrackRecord();
                        short titleLength = byteBuffer.getShort();
                        short pathLength = byteBuffer.getShort();
                        trackRecord.rank = byteBuffer.getShort();
                        byteBuffer.getShort();
                        int recordLength = byteBuffer.getInt();
                        ((Buffer) byteBuffer).mark();
                        if (titleLength != (short) 0) {
                            byte[] bytes = new byte[checkedLength(titleLength)];
                            byteBuffer.get(bytes);
                            trackRecord.title = Encoding.decode(bytes);
                        }
                        byteBuffer.get();
                        if (pathLength != (short) 0) {
                            byte[] bytes = new byte[checkedLength(pathLength)];
                            byteBuffer.get(bytes);
                            trackRecord.path = Encoding.decode(bytes);
                        }
                        byteBuffer.get();
                        skipRecord(byteBuffer, recordLength);
                        trackLibrary.add(trackRecord);
                        index++;
                    }
                } else {
                    typedLibrary = new TypedLibrary(itemCount, 1);
                    this.items = typedLibrary;
                    while (index < itemCount) {
                        typedLibrary.add(ValueReader.readValue(byteBuffer));
                        index++;
                    }
                }
            } else {
                typedLibrary = new TypedLibrary(itemCount, 2);
                this.items = typedLibrary;
                while (index < itemCount) {
                    typedLibrary.add(ValueReader.readValue(byteBuffer));
                    index++;
                }
            }
        } else {
            typedLibrary = new TypedLibrary(itemCount, 0);
            this.items = typedLibrary;
            while (index < itemCount) {
                typedLibrary.add(ValueReader.readValue(byteBuffer));
                index++;
            }
        }
        return true;
    }
}
