package evnomex;

import java.util.ArrayList;

/**
 * One track: the current track (from a track message) or an entry of a track list or queue
 * (from the records ItemListValue reads). Unset numbers are 0 and unset texts null.
 */
public final class SongItem {
    /**
     * Set on a full current-track message: the client keeps it as the current track and the
     * screens show it. Track records of lists leave it false.
     */
    public boolean broadcast;
    public String title;
    public String artist;
    public String album;
    public String genre;
    public String composer;
    /** Shown instead of title, artist and album when set (an entry without tags). */
    public String displayName;
    /**
     * The numbers from year to sampleRate come from signed 16-bit or 8-bit fields of a track
     * message.
     */
    public int year;
    public int trackNumber;
    public int trackCount;
    public int discNumber;
    public int discCount;
    /**
     * Milliseconds, from a 32-bit field of a track message.
     */
    public int durationMs;
    /** 0..5 stars. */
    public int rating;
    /** kbps. */
    public int bitrate;
    /** kHz. */
    public int sampleRate;
    /** Record type of a list entry (0 a track). */
    public byte type;
    /** 16 bytes naming the cover; equal ids mean the same image. */
    public byte[] coverId;
    /** Further name/value rows for the details screen, or null. */
    public ArrayList<StringPair> extraInfo;
}
