// Stand-in for AppCompat's overflow button ForwardingListener, as OverflowMenuButton installs it; compile-only.
package evnomex;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public TouchListener(OverflowMenuButton button, View view) {
    }

    /**
     * Always false here, where AppCompat's ForwardingListener takes the touch once it forwards to
     * the popup.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
