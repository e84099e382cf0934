package evnomex;

/**
 * What the connected server supports; the client keeps the latest one in its settings pool and
 * hands it to the controller, which shows or hides the matching screens and controls.
 */
public final class ErrorMessage {
    public boolean playbackEnabled;
    public boolean volumeEnabled;
    public boolean seekEnabled;
    public boolean shuffleEnabled;
    public boolean repeatEnabled;
    public boolean coverEnabled;
    public boolean libraryEnabled;
    public boolean playlistsEnabled;
    public boolean queueEnabled;
    public boolean searchEnabled;
    public boolean ratingEnabled;
    public boolean lyricsEnabled;
    public boolean inputEnabled;
    public boolean screenEnabled;
    public boolean fileOpsEnabled;
    public boolean logEnabled;
    public boolean textEnabled;
    public boolean notificationsEnabled;
}
