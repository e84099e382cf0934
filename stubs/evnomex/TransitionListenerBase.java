// Stand-in for AndroidX Transition's TransitionListenerAdapter, as ViewGroupVisibilityListener extends it; compile-only.
package evnomex;

public abstract class TransitionListenerBase {
    public void onTransitionEnd(AnimatedTransition transition) {
    }

    public void onTransitionCancel(AnimatedTransition transition) {
    }

    public void onTransitionPause() {
    }

    public void onTransitionResume() {
    }
}
