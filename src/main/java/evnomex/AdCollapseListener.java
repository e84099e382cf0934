package evnomex;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.pritatec.monkeymote.MainActivityTablet;

/**
 * Ends the tablet's ad strip collapse (MainActivityTablet.collapseAdContainer): the strip is hidden
 * and gets its natural height back for the next banner, and auto-hide is marked as having hidden
 * it, so the next tap on the screen reloads the ad.
 */
public final class AdCollapseListener implements Animation.AnimationListener {
    public final MainActivityTablet activity;

    public AdCollapseListener(MainActivityTablet activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final View container = activity.adContainer;
        // Hidden before its height goes back to wrap_content, so the strip doesn't show again at
        // full height.
        container.setVisibility(View.GONE);
        // Taken off the view first, so that no later frame applies the end height (0) again.
        container.clearAnimation();
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.requestLayout();
        // Set only here, when the collapse has ended, not when it starts.
        activity.autoHideActive = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
