/*
 * Turns a type code and a ByteBuffer payload into a DecodedValue, using one of two type-code
 * tables picked by mode. Mode 0 uses one table and any other mode uses the other, and the same
 * code can mean different things in each. Each branch reads its fields from the buffer's current
 * position, advancing it, and turns BufferUnderflowException into DecodeException, nulling fields
 * it had partly filled. Nested values are read through ValueReader.readValue. The LZ4 branches
 * decompress a block and call decode again with the inner type on a little-endian buffer. Codes
 * without a branch give an UnknownValue and read nothing.
 */
package evnomex;

import android.graphics.BitmapFactory;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

public final class ValueDecoder {
    /**
     * Created once per decoder and reused by every compressed-block branch, including recursive
     * calls.
     */
    public final LZ4SafeDecompressor decompressor;
    /**
     * 0 selects the first decode table; any other value selects the second.
     */
    public final int mode;

    public ValueDecoder(int mode) {
        this.mode = mode;
        // Both branches build the same decompressor, so mode only changes the behavior of decode.
        switch (mode) {
            case 0:
                this.decompressor = LZ4Factory.fastestJavaInstance().safeDecompressor();
                return;
            default:
                this.decompressor = LZ4Factory.fastestJavaInstance().safeDecompressor();
                return;
        }
    }

    /**
     * Builds a new value on each call. decode itself never restores the buffer position, so on
     * failure it is left where reading stopped.
     */
    public final DecodedValue decode(int type, ByteBuffer buffer) throws DecodeException {
        // Mode 0 branches assign result and break, returning after the switch; the other table
        // returns from inside each branch.
        switch (this.mode) {
            case 0: {
                DecodedValue result;
                switch (type) {
                    case 1: {
                        ProfileValue profile = new ProfileValue(17);
                        result = profile;
                        try {
                            // Three header bytes then an 8-byte key, 11 bytes in all. The 0xff
                            // mask makes the first two 0 to 255, so a byte of -1 reads as 255.
                            profile.value = buffer.get() & 0xff;
                            profile.extra = buffer.get() & 0xff;
                            profile.flag = buffer.get() != 0;
                            buffer.get(profile.key = new byte[8]);
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 3:
                        // TextValue reads its own payload in its constructor, and this branch
                        // catches nothing around it.
                        result = new TextValue(buffer);
                        break;
                    case 5: {
                        AlbumValue album = new AlbumValue(17);
                        result = album;
                        try {
                            // On underflow the partly read value is cleared before DecodeException
                            // is thrown; the artist and playlist branches follow the same pattern.
                            album.read(buffer);
                        } catch (BufferUnderflowException e) {
                            album.value = null;
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 6: {
                        ArtistValue artist = new ArtistValue(17);
                        result = artist;
                        try {
                            artist.read(buffer);
                        } catch (BufferUnderflowException e) {
                            artist.value = null;
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 8: {
                        ImageValue image = new ImageValue(17);
                        result = image;
                        try {
                            // Layout: a 4-byte image length, a 16-byte extra block, then the image
                            // bytes. The length is checked only after the extra block is read,
                            // against what remains past it. Example: a length of 100 needs at
                            // least 100 bytes left after the 20 header bytes.
                            int length = buffer.getInt();
                            buffer.get(image.extra = new byte[16]);
                            if (length < 0 || buffer.remaining() < length) {
                                throw new BufferUnderflowException();
                            }
                            // The image is read from its declared length alone, and the buffer
                            // moves past it.
                            final ByteBuffer data = buffer.slice();
                            ((Buffer) data).limit(length);
                            ((Buffer) buffer).position(buffer.position() + length);
                            // BitmapFactory returns null for data it cannot decode, which is turned
                            // into a DecodeException.
                            if ((image.value = BitmapFactory.decodeStream(new StreamAdapter(data))) == null) {
                                throw new DecodeException();
                            }
                        } catch (BufferUnderflowException e) {
                            // Reached only on underflow; both fields are cleared so no half-read
                            // image stays on the object.
                            image.value = null;
                            image.extra = null;
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 11: {
                        IntValue intValue = new IntValue(17);
                        result = intValue;
                        // The -1 preset is replaced by the 4-byte int read in the buffer's current
                        // byte order.
                        intValue.value = -1;
                        try {
                            intValue.value = buffer.getInt();
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 14: {
                        PlaylistValue playlist = new PlaylistValue(17);
                        result = playlist;
                        try {
                            playlist.read(buffer);
                        } catch (BufferUnderflowException e) {
                            playlist.value = null;
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 16: {
                        ListValue list = new ListValue(17);
                        result = list;
                        try {
                            int count = buffer.getInt();
                            // Each nested value needs at least one byte, so a count above the
                            // remaining bytes cannot be met, and rejecting it caps the ArrayList
                            // capacity. This DecodeException is thrown inside the try but passes
                            // the handler, which catches only BufferUnderflowException.
                            if (count < 0 || count > buffer.remaining()) {
                                throw new DecodeException();
                            }
                            list.value = new ArrayList<>(count);
                            for (int index = 0; index < count; index++) {
                                // Elements are read in order by ValueReader.readValue, which
                                // advances this same buffer.
                                list.value.add(ValueReader.readValue(buffer));
                            }
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 17:
                        // Type 17 carries a byte and an int, 5 bytes in all; both are read and
                        // discarded so the position moves past them.
                        result = new NullValue(17);
                        try {
                            buffer.get();
                            buffer.getInt();
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    case 18:
                        // Type 18 carries a single int, read and discarded.
                        result = new IdValue(17);
                        try {
                            buffer.getInt();
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    case 22: {
                        FlagValue flags = new FlagValue(17);
                        result = flags;
                        try {
                            // read reports bad content by returning false, which becomes
                            // DecodeException; underflow inside it is converted by the handler.
                            if (!flags.read(buffer)) {
                                throw new DecodeException();
                            }
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 43: {
                        CoverValue cover = new CoverValue(17);
                        result = cover;
                        try {
                            // Same header as type 8, but only an upper bound is checked. A length
                            // of zero or below reads no string bytes and leaves value null.
                            // Example: a length of 12 with 12 bytes left after the extra block
                            // decodes all 12 through Encoding.decode.
                            int length = buffer.getInt();
                            buffer.get(cover.extra = new byte[16]);
                            if (length > buffer.remaining()) {
                                throw new BufferUnderflowException();
                            }
                            if (length > 0) {
                                byte[] bytes = new byte[length];
                                buffer.get(bytes);
                                cover.value = Encoding.decode(bytes);
                            }
                        } catch (BufferUnderflowException e) {
                            cover.extra = null;
                            cover.value = null;
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 47: {
                        SongValue song = new SongValue(17);
                        result = song;
                        try {
                            song.read(buffer);
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 50: {
                        CheckedValue checked = new CheckedValue(17);
                        result = checked;
                        try {
                            // As with type 22, false from read becomes DecodeException; value is
                            // cleared only on underflow.
                            if (!checked.read(buffer)) {
                                throw new DecodeException();
                            }
                        } catch (BufferUnderflowException e) {
                            checked.value = null;
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 52:
                        result = new StreamValue(buffer);
                        break;
                    case 58: {
                        EnumValue enumValue = new EnumValue(17);
                        result = enumValue;
                        enumValue.value = 1;
                        try {
                            // Bytes 1 to 5 map to values 2 to 6, so 3 gives 4. Any other byte, 0
                            // included, leaves the preset 1 and still consumes the byte.
                            switch (buffer.get()) {
                                case (byte) 1:
                                    enumValue.value = 2;
                                    break;
                                case (byte) 2:
                                    enumValue.value = 3;
                                    break;
                                case (byte) 3:
                                    enumValue.value = 4;
                                    break;
                                case (byte) 4:
                                    enumValue.value = 5;
                                    break;
                                case (byte) 5:
                                    enumValue.value = 6;
                                    break;
                            }
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 60: {
                        PairValue pair = new PairValue(17);
                        result = pair;
                        try {
                            if (!pair.read(buffer)) {
                                throw new DecodeException();
                            }
                        } catch (BufferUnderflowException e) {
                            // On underflow both value and extra are cleared before the exception.
                            pair.value = null;
                            pair.extra = null;
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 61:
                        // LZ4 block: uncompressed size, inner type, a short, then the compressed data
                        try {
                            int length = buffer.getInt();
                            int innerType = buffer.getInt();
                            // This short is read and discarded.
                            buffer.getShort();
                            // An LZ4 block expands at most about 255 times its compressed size, so
                            // a declared size beyond the remaining bytes times 255 is rejected
                            // before allocating; with 10 bytes left the limit is 2550. The long
                            // cast keeps the product from overflowing int when more than 8421504
                            // bytes remain.
                            if (length < 0 || length > (long) buffer.remaining() * 255) {
                                throw new DecodeException();
                            }
                            ByteBuffer decompressed = ByteBuffer.allocate(length);
                            // The safe decompressor reads the rest of the packet as the compressed
                            // data and fails with LZ4Exception if it would overrun either buffer.
                            this.decompressor.decompress(buffer, decompressed);
                            ((Buffer) decompressed).flip();
                            // The flip above sets position 0 and the limit to the bytes written.
                            // The order call makes the inner decode read little-endian, since
                            // allocate starts big-endian.
                            decompressed.order(ByteOrder.LITTLE_ENDIAN);
                            // The inner type goes back through this mode's table, and it may
                            // itself be another compressed block.
                            result = decode(innerType, decompressed);
                        } catch (BufferUnderflowException | LZ4Exception e) {
                            throw new DecodeException();
                        }
                        break;
                    case 65: {
                        MetaValue meta = new MetaValue(17);
                        result = meta;
                        try {
                            buffer.getInt();
                            buffer.getShort();
                            // A discarded int and short come before one nested value read by
                            // ValueReader.readValue.
                            meta.value = ValueReader.readValue(buffer);
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    case 66: {
                        ToggleValue toggle = new ToggleValue(17);
                        result = toggle;
                        try {
                            // 8 bytes in all: a boolean byte, an access byte that must be 1 or 2,
                            // and an apiLevel byte that must be 1 to 3. A byte and an int follow
                            // and are read and discarded.
                            toggle.value = buffer.get() != 0;
                            byte access = buffer.get();
                            if (access != 1 && access != 2) {
                                throw new DecodeException();
                            }
                            byte apiLevel = buffer.get();
                            if (apiLevel != 1 && apiLevel != 2 && apiLevel != 3) {
                                throw new DecodeException();
                            }
                            buffer.get();
                            buffer.getInt();
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        break;
                    }
                    default:
                        // Nothing is read here, so the buffer still sits at the start of the
                        // unknown payload. The second argument is 0 here and 1 in the other
                        // table's default.
                        result = new UnknownValue(type, 0);
                        break;
                }
                return result;
            }
            default: {
                switch (type) {
                    case 1: {
                        // Header fields are reset to defaults before reading, then filled from the
                        // same 11-byte layout as type 1 in mode 0.
                        HeaderAltValue header = new HeaderAltValue(17);
                        header.value = 0;
                        header.extra = 0;
                        header.flag = false;
                        header.key = null;
                        try {
                            header.value = buffer.get() & 0xff;
                            header.extra = buffer.get() & 0xff;
                            header.flag = buffer.get() != 0;
                            buffer.get(header.key = new byte[8]);
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                        return header;
                    }
                    case 3:
                        // StreamAltValue reads its own payload in its constructor, outside any
                        // handler here.
                        return new StreamAltValue(buffer);
                    case 5: {
                        AlbumAltValue album = new AlbumAltValue(17);
                        try {
                            album.read(buffer);
                            return album;
                        } catch (BufferUnderflowException e) {
                            album.value = null;
                            throw new DecodeException();
                        }
                    }
                    case 6: {
                        ArtistAltValue artist = new ArtistAltValue(17);
                        try {
                            artist.read(buffer);
                            return artist;
                        } catch (BufferUnderflowException e) {
                            artist.value = null;
                            throw new DecodeException();
                        }
                    }
                    case 8: {
                        ImageAltValue image = new ImageAltValue(17);
                        try {
                            int length = buffer.getInt();
                            buffer.get(image.extra = new byte[16]);
                            if (length < 0 || buffer.remaining() < length) {
                                throw new BufferUnderflowException();
                            }
                            // Slicing limits the bitmap decoder to the declared image bytes.
                            // Moving the outer position past them leaves the buffer at the first
                            // byte after the image.
                            final ByteBuffer data = buffer.slice();
                            ((Buffer) data).limit(length);
                            ((Buffer) buffer).position(buffer.position() + length);
                            if ((image.value = BitmapFactory.decodeStream(new StreamAdapter(data))) == null) {
                                throw new DecodeException();
                            }
                            return image;
                        } catch (BufferUnderflowException e) {
                            image.value = null;
                            image.extra = null;
                            throw new DecodeException();
                        }
                    }
                    case 9:
                        // Types 9 and 31 both build a RawValue and differ only in the boolean
                        // passed: false here, true for 31.
                        return new RawValue(buffer, false);
                    case 11: {
                        IntAltValue intValue = new IntAltValue(17);
                        intValue.value = -1;
                        try {
                            intValue.value = buffer.getInt();
                            return intValue;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 19: {
                        ItemListValue itemList = new ItemListValue(17);
                        try {
                            // ItemListValue.read returns false for a bad item count or kind; its
                            // items field is cleared if reading underflows partway.
                            if (!itemList.read(buffer)) {
                                throw new DecodeException();
                            }
                            return itemList;
                        } catch (BufferUnderflowException e) {
                            itemList.items = null;
                            throw new DecodeException();
                        }
                    }
                    case 25: {
                        ItemsValue itemsValue = new ItemsValue(17);
                        try {
                            // Layout: a list id, an item count, then that many song records in the
                            // layout readItems parses. The count is checked against the remaining
                            // bytes before the ItemArray is created.
                            itemsValue.listId = buffer.getInt();
                            int itemCount = buffer.getInt();
                            if (itemCount < 0 || itemCount > buffer.remaining()) {
                                throw new DecodeException();
                            }
                            ItemListValue.readItems(buffer, itemsValue.entries = new ItemArray(itemCount), itemCount);
                            return itemsValue;
                        } catch (BufferUnderflowException e) {
                            // Both fields go back to their defaults on underflow, dropping any
                            // records already added.
                            itemsValue.entries = null;
                            itemsValue.listId = 0;
                            throw new DecodeException();
                        }
                    }
                    case 28: {
                        FlagAltValue flags = new FlagAltValue(17);
                        try {
                            flags.read(buffer);
                            return flags;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 31:
                        return new RawValue(buffer, true);
                    case 35: {
                        NullAltValue nullAltValue = new NullAltValue(17);
                        try {
                            // Type 35 carries one int, read and discarded.
                            buffer.getInt();
                            return nullAltValue;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 36: {
                        CoverAltValue cover = new CoverAltValue(17);
                        try {
                            // Same layout and bounds as type 43 in mode 0: a 4-byte length, a
                            // 16-byte extra block, then a string only when the length is above
                            // zero.
                            int length = buffer.getInt();
                            buffer.get(cover.extra = new byte[16]);
                            if (length > buffer.remaining()) {
                                throw new BufferUnderflowException();
                            }
                            if (length > 0) {
                                byte[] bytes = new byte[length];
                                buffer.get(bytes);
                                cover.value = Encoding.decode(bytes);
                            }
                            return cover;
                        } catch (BufferUnderflowException e) {
                            cover.extra = null;
                            cover.value = null;
                            throw new DecodeException();
                        }
                    }
                    case 38: {
                        SongAltValue song = new SongAltValue(17);
                        try {
                            song.read(buffer);
                            return song;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 41: {
                        ProfileAltValue profile = new ProfileAltValue(17);
                        try {
                            profile.read(buffer);
                            return profile;
                        } catch (BufferUnderflowException e) {
                            profile.value = null;
                            throw new DecodeException();
                        }
                    }
                    case 43: {
                        EnumAltValue enumValue = new EnumAltValue(17);
                        enumValue.value = 1;
                        try {
                            // This table maps 1 to 4 onto 2 to 5, 8 onto 6 and 16 onto 7, so 8
                            // gives 6; any other byte leaves 1.
                            switch (buffer.get()) {
                                case (byte) 1:
                                    enumValue.value = 2;
                                    break;
                                case (byte) 2:
                                    enumValue.value = 3;
                                    break;
                                case (byte) 3:
                                    enumValue.value = 4;
                                    break;
                                case (byte) 4:
                                    enumValue.value = 5;
                                    break;
                                case (byte) 8:
                                    enumValue.value = 6;
                                    break;
                                case (byte) 16:
                                    enumValue.value = 7;
                                    break;
                            }
                            return enumValue;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 45:
                        // LZ4 block: uncompressed size, inner type, a short, then the compressed data
                        try {
                            // Same checks as type 61 in mode 0: the declared size must be at least
                            // zero and at most 255 times the bytes left. Both underflow and
                            // LZ4Exception become DecodeException.
                            int length = buffer.getInt();
                            int innerType = buffer.getInt();
                            buffer.getShort();
                            if (length < 0 || length > (long) buffer.remaining() * 255) {
                                throw new DecodeException();
                            }
                            ByteBuffer decompressed = ByteBuffer.allocate(length);
                            this.decompressor.decompress(buffer, decompressed);
                            ((Buffer) decompressed).flip();
                            decompressed.order(ByteOrder.LITTLE_ENDIAN);
                            // The recursive call uses this table, so the inner type is read with
                            // this mode's codes.
                            return decode(innerType, decompressed);
                        } catch (BufferUnderflowException | LZ4Exception e) {
                            throw new DecodeException();
                        }
                    case 47: {
                        MetaAltValue meta = new MetaAltValue(17);
                        try {
                            buffer.getInt();
                            buffer.getShort();
                            meta.value = ValueReader.readValue(buffer);
                            return meta;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 48: {
                        IdAltValue id = new IdAltValue(17);
                        try {
                            id.read(buffer);
                            return id;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 49: {
                        ListAltValue list = new ListAltValue(17);
                        try {
                            // The count is a short followed by a discarded short. The negative
                            // check limits it to 0 to 32767, and each element comes from
                            // ValueReader.readValue.
                            short count = buffer.getShort();
                            buffer.getShort();
                            if (count < 0) {
                                throw new DecodeException();
                            }
                            list.value = new ArrayList<>(count);
                            for (int index = 0; index < count; index++) {
                                list.value.add(ValueReader.readValue(buffer));
                            }
                            return list;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    case 50: {
                        PlaylistAltValue playlist = new PlaylistAltValue(17);
                        try {
                            playlist.read(buffer);
                            return playlist;
                        } catch (BufferUnderflowException e) {
                            playlist.value = null;
                            throw new DecodeException();
                        }
                    }
                    case 51: {
                        ToggleAltValue toggle = new ToggleAltValue(17);
                        try {
                            // Same 8-byte layout and checks as type 66 in mode 0.
                            toggle.value = buffer.get() != 0;
                            byte access = buffer.get();
                            if (access != 1 && access != 2) {
                                throw new DecodeException();
                            }
                            byte apiLevel = buffer.get();
                            if (apiLevel != 1 && apiLevel != 2 && apiLevel != 3) {
                                throw new DecodeException();
                            }
                            buffer.get();
                            buffer.getInt();
                            return toggle;
                        } catch (BufferUnderflowException e) {
                            throw new DecodeException();
                        }
                    }
                    default:
                        return new UnknownValue(type, 1);
                }
            }
        }
    }
}
