package evnomex;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.pritatec.monkeymotelite.R;

/**
 * Applies an animated colour; mode 0: the connections screen's toolbar and status bar
 * (ConnectActivity.animateColors, the network indicator).
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int mode;

    public ColorUpdateListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must animate Integer colour values, or this cast fails.
        int color = (Integer) animation.getAnimatedValue();
        // Mode 0 is the only one: the connections screen.
        Activity activity = (Activity) target;
        // The layout may lack the toolbar; the status bar is coloured either way.
        View toolbar = activity.findViewById(R.id.toolbar_top);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        activity.getWindow().setStatusBarColor(color);
    }
}
