/*
 * Each holder creates its own SessionState, and the final field never changes.
 */
package evnomex;

public final class SessionHolder {
    public final SessionState session;

    public SessionHolder() {
        this.session = new SessionState();
    }
}
