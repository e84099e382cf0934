package evnomex;

import android.view.MotionEvent;
import android.view.View;

/**
 * A view's touch listener that hands the touches to a gesture detector. Mode 1 (the player's
 * pager): the detector watches every touch and the view still gets it, so the pager's swipes and
 * the listener's taps work together.
 */
public final class TouchListenerAdapter implements View.OnTouchListener {
    public final GestureDetectorHelper detector;
    public final int mode;

    public TouchListenerAdapter(GestureDetectorHelper detector, int mode) {
        this.detector = detector;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every touch first, in every mode.
        boolean taken = detector.onTouchEvent(event);
        if (mode == 1) {
            // False leaves the touch unconsumed, so the view's own handling still runs.
            return false;
        }
        // Other modes consume the touch only when the detector took it.
        return taken;
    }
}
