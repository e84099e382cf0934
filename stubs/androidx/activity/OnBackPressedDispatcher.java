// Stand-in for AndroidX's OnBackPressedDispatcher, written on the plain framework from the app's calls.
package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;

/** Back goes to the callback added last; BaseActivity falls back to the framework when there is none. */
public class OnBackPressedDispatcher {
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

    /** The owner is the activity whose dispatcher this is, so the callback lives as long as it does. */
    public void addCallback(Activity owner, OnBackPressedCallback callback) {
        // The owner is ignored; AndroidX drops the callback when its owner is destroyed.
        callbacks.add(callback);
    }

    /** Hands Back to the last callback; false when there is none. */
    public boolean onBackPressed() {
        if (callbacks.isEmpty()) {
            return false;
        }
        callbacks.get(callbacks.size() - 1).handleOnBackPressed();
        return true;
    }
}
