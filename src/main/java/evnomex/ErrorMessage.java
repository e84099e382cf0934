package evnomex;

/**
 * What the connected server supports; the client keeps the latest one in its settings pool and
 * hands it to the controller, which shows or hides the matching screens and controls.
 */
public final class ErrorMessage {
    /**
     * Every flag except canCreate, canDelete and canRename starts false, so a feature the server
     * never reports stays off. The folder browser reads queueEnabled: without it, only enqueueing
     * at the end is offered, in both the row menu and the options menu.
     */
    public boolean playbackEnabled;
    public boolean volumeEnabled;
    public boolean seekEnabled;
    public boolean shuffleEnabled;
    public boolean repeatEnabled;
    public boolean coverEnabled;
    public boolean libraryEnabled;
    public boolean playlistsEnabled;
    /** The queue takes entries at any position, not only at its end. */
    public boolean queueEnabled;
    public boolean searchEnabled;
    public boolean ratingEnabled;
    public boolean lyricsEnabled;
    public boolean inputEnabled;
    public boolean screenEnabled;
    /** Playlists can be edited (the main screen shows Playlists for this too). */
    public boolean fileOpsEnabled;
    public boolean logEnabled;
    public boolean textEnabled;
    public boolean notificationsEnabled;
    public boolean supportsComposers;
    /** The server can put the player's computer to sleep or shut it down. */
    public boolean supportsPower;
    /**
     * Playlists can be created, deleted, renamed. A v2 server says which (ProfileAltValue); the
     * fixed set MoteClient.setRunning builds for a legacy server keeps these defaults, as the
     * legacy protocol has all three (create 23, delete 25, rename 63).
     */
    public boolean canCreate = true;
    public boolean canDelete = true;
    public boolean canRename = true;
    /**
     * The playlists screen may offer its extra rows: fill the queue from a source, save the queue
     * as a playlist.
     */
    public boolean canImport;
}
