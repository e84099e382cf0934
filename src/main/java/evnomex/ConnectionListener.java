package evnomex;

/**
 * Told about every track message the server sends; song.broadcast marks the full current track.
 */
public interface ConnectionListener {
    /**
     * Called for partial track messages too; check song.broadcast before treating song as the full
     * current track.
     */
    void onTrackUpdated(SongItem song);
}
