package evnomex;

import android.view.ViewGroup;

/**
 * Keeps layout of the view group suppressed only while its transition is paused; each lifecycle
 * callback sets the suppression state to match.
 */
public final class ViewGroupVisibilityListener extends TransitionListenerBase {
    public final ViewGroup viewGroup;
    public boolean transitionStarted = false;

    public ViewGroupVisibilityListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionStart(AnimatedTransition transition) {
        ViewGroupHelper.suppressLayout(this.viewGroup, false);
        this.transitionStarted = true;
    }

    @Override
    public final void onTransitionEnd(AnimatedTransition transition) {
        // Clears suppression only when no start was seen, then detaches so this listener fires
        // once per transition.
        if (! this.transitionStarted)
            ViewGroupHelper.suppressLayout(this.viewGroup, false);
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel() {
        ViewGroupHelper.suppressLayout(this.viewGroup, false);
    }

    @Override
    public final void onTransitionResume() {
        ViewGroupHelper.suppressLayout(this.viewGroup, true);
    }
}
