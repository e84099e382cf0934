package evnomex;

import java.nio.ByteBuffer;

/**
 * Legacy type 22, the play state: [u8 status: 1 playing, 2 paused, 3 stopped][u8 shuffle 0/1]
 * [u8 repeat: 0 off, 1 list, 2 track][u8 reserved][i32 volume 0..65535][i32 position ms].
 */
public final class FlagValue extends DecodedValue {
    public PlaybackState value;

    public FlagValue(int code) {
        super(code);
    }

    /**
     * Returns false for a status, repeat mode or volume out of range.
     */
    public boolean read(ByteBuffer buffer) {
        this.value = readState(buffer);
        return this.value != null;
    }

    /**
     * Shared with FlagAltValue; null when a field is out of range.
     */
    static PlaybackState readState(ByteBuffer buffer) {
        PlaybackState state = new PlaybackState();
        // Fields are read as signed bytes, so a status or repeat byte of 128 or more comes out
        // negative and is rejected.
        state.status = buffer.get();
        state.shuffle = buffer.get() != 0;
        state.repeat = buffer.get();
        // The reserved byte is skipped so the ints that follow line up with the layout.
        buffer.get();
        state.volume = buffer.getInt();
        state.position = buffer.getInt();
        // All 12 bytes are consumed even when the state is rejected. The position is never
        // checked.
        if (state.status < 1 || state.status > 3 || state.repeat < 0 || state.repeat > 2
                || state.volume < 0 || state.volume > 65535) {
            return null;
        }
        return state;
    }

    @Override
    public int getType() {
        return 22;
    }
}
