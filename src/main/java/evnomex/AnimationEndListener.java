package evnomex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Finishes a screen's animation. Mode 7 (PlayerFragment.hideAdContainer): once the ad strip has
 * faded out it takes no room any more.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int mode;

    public AnimationEndListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Other modes do nothing. The strip is removed only once the fade has ended, so it fades
        // out in place. Its alpha stays where the fade left it; AdLoadListener sets it back to 1.
        if (mode == 7) {
            ((PlayerFragment) target).adContainer.setVisibility(View.GONE);
        }
    }
}
