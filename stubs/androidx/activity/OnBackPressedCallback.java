// Stand-in for AndroidX's OnBackPressedCallback, the base of the app's back callbacks (LifecycleCallback), on the plain framework.
package androidx.activity;

/**
 * Always enabled here; AndroidX callbacks carry an enabled flag.
 */
public abstract class OnBackPressedCallback {
    /** Called for Back when this is the last callback added. */
    public abstract void handleOnBackPressed();
}
