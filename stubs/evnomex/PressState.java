// Stand-in for AppCompat's ForwardingListener press state, as PressRunnable uses it; compile-only.
package evnomex;

import android.view.View;

public class PressState {
    public View view;
    public boolean longPressFired;

    public void prepare() {
    }

    public boolean isStillPressed() {
        return false;
    }
}
