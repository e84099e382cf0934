// Stand-in for AndroidX Activity's API 34 back-event accessor, as BackEventCompat reads a BackEvent through it.
package evnomex;

import android.window.BackEvent;

public final class BackEventApi {
    public static final BackEventApi INSTANCE = new BackEventApi();

    public float getTouchX(BackEvent event) {
        return event.getTouchX();
    }

    public float getTouchY(BackEvent event) {
        return event.getTouchY();
    }

    public float getProgress(BackEvent event) {
        return event.getProgress();
    }

    public int getSwipeEdge(BackEvent event) {
        return event.getSwipeEdge();
    }
}
