package evnomex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a view's touches into taps, double taps, long presses, scrolls and flings for a gesture
 * listener (its double-tap callbacks too, when it has them).
 */
public final class GestureDetectorHelper {
    public final GestureDetector detector;

    public GestureDetectorHelper(Context context, GestureDetector.OnGestureListener listener) {
        // GestureDetector calls the double-tap callbacks only when the listener also implements
        // OnDoubleTapListener.
        this.detector = new GestureDetector(context, listener);
    }

    /** True when the event completed a gesture the listener took. */
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
