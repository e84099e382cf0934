package evnomex;

/**
 * Told when the session has ended and the client has been reset.
 */
public interface NavigationListener2 {
    void onSessionClosed();
}
