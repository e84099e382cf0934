package evnomex;

/**
 * One album of an album list (a record): its title, the album artist it is filed under, and its
 * year.
 */
public final class TrackRecord {
    public String title;
    public String path;
    /**
     * A short, so values above 32767 do not fit.
     */
    public short rank;
}
