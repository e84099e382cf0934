package evnomex;

import android.view.ViewGroup;

/**
 * Keeps layout of the view group suppressed while its transition runs: a pause or a cancel lets it
 * lay out, a resume suppresses it again, and the end lets it lay out unless the transition was
 * canceled.
 */
public final class ViewGroupVisibilityListener extends TransitionListenerBase {
    public final ViewGroup viewGroup;
    public boolean canceled = false;

    public ViewGroupVisibilityListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionCancel(AnimatedTransition transition) {
        ViewGroupHelper.suppressLayout(this.viewGroup, false);
        this.canceled = true;
    }

    @Override
    public final void onTransitionEnd(AnimatedTransition transition) {
        // Clears suppression only when no cancel was seen, then detaches so this listener fires
        // once per transition.
        if (! this.canceled)
            ViewGroupHelper.suppressLayout(this.viewGroup, false);
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause() {
        ViewGroupHelper.suppressLayout(this.viewGroup, false);
    }

    @Override
    public final void onTransitionResume() {
        ViewGroupHelper.suppressLayout(this.viewGroup, true);
    }
}
