package evnomex;

/**
 * Type 5, an album name; same layout and fields as the legacy AlbumValue. No screen shows it and
 * the server does not send it; the dispatcher passes it over.
 */
public final class AlbumAltValue extends AlbumValue {
    /**
     * Adds nothing: it reads like AlbumValue and reports the same type, 5.
     */
    public AlbumAltValue(int code) {
        super(code);
    }
}
