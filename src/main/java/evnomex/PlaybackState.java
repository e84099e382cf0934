package evnomex;

/**
 * The player's state as the server last reported it.
 */
public final class PlaybackState {
    /**
     * The values of status. PlayerGestureListener treats any other value as neither playing nor
     * paused.
     */
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    public static final int STOPPED = 3;

    /** 1 playing, 2 paused, 3 stopped. */
    public int status;
    /** 0..65535. */
    public int volume;
    /** Position in the current track, in milliseconds. */
    public int position;
    public boolean shuffle;
    /** 0 off, 1 repeat the list, 2 repeat the track. */
    public int repeat;
}
