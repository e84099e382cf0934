package evnomex;

/** What a tapped track in the library does (setting "defaultTrackAction"). */
public enum PlayAction {
    ASK,
    QUEUE,
    PLAY,
    PLAY_ALBUM
}
