package evnomex;

/**
 * The screen a connection attempt reports to (ConnectionTask mode 0, the phone's main screen).
 */
public interface ConnectionCallback {
    /** The connection's state changed. */
    void onStateChanged();
}
