// Stand-in for the measurement library's host object that owns the logger, as InactivityTask reads it; compile-only.
package evnomex;

public class AppHost {
    public EventLogger logger;

    public static void checkInitialized(EventLogger logger) {
    }
}
