package evnomex;

/**
 * Told when the session has ended and the client has been reset. The main screens go back to
 * connecting; a library screen, which registers too, keeps the default: its list stays as it is
 * until the screen is left.
 */
public interface NavigationListener2 {
    /**
     * An empty default, so listeners that keep their state need not override it.
     */
    default void onSessionClosed() {
    }
}
