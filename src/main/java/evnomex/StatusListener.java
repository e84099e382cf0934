package evnomex;

/**
 * Told about every new play state (status, volume, position, shuffle, repeat).
 */
public interface StatusListener {
    void onPlaybackStateChanged(PlaybackState state);
}
