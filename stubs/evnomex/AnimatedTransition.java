// Stand-in for AndroidX Transition's Transition, as ViewGroupVisibilityListener detaches from it; compile-only.
package evnomex;

public class AnimatedTransition {
    public void removeListener(TransitionListenerBase listener) {
    }
}
