package evnomex;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Records the time of an uncaught exception as "lastCrash" (the rating prompt waits five days
 * after one), then hands the exception on to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;
    public Activity activity;

    public CrashHandler() {
        // Captured at construction, so a handler installed after this one was built is not
        // chained.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Without an activity the crash is not recorded, but it is still passed on.
            if (activity != null) {
                // commit, not apply: the process is about to end.
                PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                        .putLong("lastCrash", Calendar.getInstance().getTimeInMillis())
                        .commit();
            }
        } catch (RuntimeException ignored) {
        }
        // With no earlier handler the exception goes no further than this.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
