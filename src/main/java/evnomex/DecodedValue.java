package evnomex;

/**
 * One decoded message or nested value. getType() is the message type it was read as, which is
 * what TaskDispatcher switches on.
 */
public abstract class DecodedValue {
    /**
     * Every decoder passes 17 here; it is kept so a value can be told apart from one built by
     * hand.
     */
    public final int code;

    public DecodedValue(int code) {
        this.code = code;
    }

    /**
     * Each subclass returns a fixed constant, and two classes may share one, as ArtistValue and
     * ArtistAltValue do.
     */
    public abstract int getType();
}
