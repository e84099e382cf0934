package evnomex;

import java.nio.ByteBuffer;

/**
 * Legacy type 14, the playlists under one folder: [i32 folder id, -1 the top][u8 complete]
 * [i32 count], then per playlist [i32 id][u8 flags: 1 fixed, 2 folder][i32 length][UTF-8 name].
 */
public final class PlaylistValue extends DecodedValue {
    public SessionUi value;

    public PlaylistValue(int code) {
        super(code);
    }

    public void read(ByteBuffer buffer) {
        this.value = readPlaylists(buffer);
    }

    /**
     * Shared with PlaylistAltValue.
     */
    static SessionUi readPlaylists(ByteBuffer buffer) {
        SessionUi list = new SessionUi();
        list.id = buffer.getInt();
        list.complete = buffer.get() != 0;
        int count = buffer.getInt();
        // An entry takes at least nine bytes.
        if (count < 0 || count > buffer.remaining() / 9) {
            // Reported as underflow, the same as a short read.
            throw new java.nio.BufferUnderflowException();
        }
        for (int index = 0; index < count; index++) {
            ListItem item = new ListItem();
            item.id = buffer.getInt();
            byte flags = buffer.get();
            item.fixed = (flags & 1) != 0;
            // Flag 2 (folder) is kept as hidePlay; PlaylistsAdapter marks those rows with a ›.
            item.hidePlay = (flags & 2) != 0;
            item.name = ValueReader.readString(buffer);
            list.items.add(item);
        }
        return list;
    }

    @Override
    public int getType() {
        return 14;
    }
}
