package evnomex;

/**
 * A payload that does not decode: cut short, out of range or of an unknown shape. The client
 * ends the session with close reason 9 when it sees one.
 */
public final class DecodeException extends Exception {
    /**
     * Carries no message; close reason 9 is what reports it.
     */
    public DecodeException() {
        super();
    }
}
