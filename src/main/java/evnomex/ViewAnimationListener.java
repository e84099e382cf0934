package evnomex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Finishes an animation of one view. Mode 3 (DetailsFragment's dismiss): the faded-out view is
 * hidden, so the cover under it shows and takes the taps again.
 */
public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final int mode;

    public ViewAnimationListener(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Other modes do nothing when the animation ends.
        if (mode == 3) {
            // GONE rather than transparent, so the view no longer takes the taps.
            view.setVisibility(View.GONE);
        }
    }
}
