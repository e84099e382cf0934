// Stand-in for the measurement library's per-level log channel, as InactivityTask logs through EventLogger.verbose and .warning; compile-only.
package evnomex;

public final class LogChannel {
    public final void log(String message) {
    }
}
