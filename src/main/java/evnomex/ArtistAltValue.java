package evnomex;

/**
 * Type 6, an artist name; same layout and fields as the legacy ArtistValue. No screen shows it and
 * the server does not send it; the dispatcher passes it over.
 */
public final class ArtistAltValue extends ArtistValue {
    /**
     * Adds nothing: reading, the string field and getType, which answers 6, all come from
     * ArtistValue.
     */
    public ArtistAltValue(int code) {
        super(code);
    }
}
