package evnomex;

/**
 * The client's TCP connection: the reader thread that owns the socket while one is open.
 */
public final class ConnectionState {
    public MoteClient client;
    /** Set by MoteClient.connect before the thread starts; the thread clears it when it ends. */
    public volatile ReaderThread reader;

    /**
     * Both arguments (the client passes 8 and false) are the shrunk build's selector of this
     * holder's shape; the state needs neither.
     */
    public ConnectionState(int kind, boolean flag) {
    }

    /**
     * False once the reader is gone or has been interrupted to close the connection.
     */
    public boolean isConnected() {
        // Read once into a local, so the null check and the interrupt check look at the same
        // thread even if reader changes between them.
        ReaderThread thread = this.reader;
        return thread != null && !thread.isInterrupted();
    }
}
