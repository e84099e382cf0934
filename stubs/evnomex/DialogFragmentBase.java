// Stand-in for AndroidX's DialogFragment, the base ConnectionEditDialog extends, written on the plain framework.
package evnomex;

import android.app.Dialog;
import android.os.Bundle;

/** A fragment shown as a dialog over its manager's activity; dismissing the dialog destroys it. */
public abstract class DialogFragmentBase extends ScreenFragment {
    /** The dialog to show; the subclass builds it (getActivity() and mArguments are set by then). */
    public abstract Dialog onCreateDialog(Bundle savedInstanceState);

    /** The tag names the fragment in AndroidX; nothing looks it up here. */
    public void show(FragmentManagerBase manager, String tag) {
        // Not restored after recreation, unlike AndroidX's DialogFragment.
        host = manager.activity;
        onCreate(null);
        Dialog dialog = onCreateDialog(null);
        dialog.setOnDismissListener(d -> {
            onDestroy();
            host = null;
        });
        dialog.show();
    }
}
