// Stand-in for WorkManager's Logger, as ComponentToggler calls it; compile-only.
package evnomex;

public class AppLog {
    public static void setTag(String tag) {
    }

    public static AppLog get() {
        return new AppLog();
    }

    public void logSuccess() {
    }

    public void logError(Throwable error) {
    }
}
