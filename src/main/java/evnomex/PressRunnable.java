/*
 * Runs one of two touch actions for a PressState, picked by kind. Kind 0 asks the view's parent
 * not to intercept touch events. Any other kind runs the long-press step, which cancels the view's
 * current touch when the view is enabled, not long-clickable and still pressed, then sets
 * longPressFired on the owner.
 */
package evnomex;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class PressRunnable implements Runnable {
    public final int kind;
    public final PressState owner;

    public PressRunnable(PressState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ViewParent parent = owner.view.getParent();
                // A detached view has no parent, so the request is skipped.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
            default:
                onLongPressed();
                break;
        }
    }

    // Sends a cancel event to the view while it is still pressed and not long-clickable.
    private void onLongPressed() {
        owner.prepare();
        View view = owner.view;
        if (view.isEnabled() && !view.isLongClickable() && owner.isStillPressed()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            long now = SystemClock.uptimeMillis();
            // The event is taken from MotionEvent's pool and recycled right after dispatch.
            // owner.prepare() runs before the checks on every call.
            final MotionEvent event = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            view.onTouchEvent(event);
            event.recycle();
            owner.longPressFired = true;
        }
    }
}
