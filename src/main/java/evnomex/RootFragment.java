package evnomex;

/**
 * Marks a screen that stands at the root of the main screen, as a drawer entry does: when it
 * becomes current it takes the bar (AnimatedFragment.isRootFragment).
 */
public interface RootFragment {
}
