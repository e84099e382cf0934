package evnomex;

import android.app.Activity;
import android.view.View;

/**
 * A click on a screen's navigation control. Mode 3 (MainActivity's toolbar icon while a screen is
 * stacked, the drawer toggle showing the up arrow): goes back, as the Back key does.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public NavigationClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Any other mode ignores the click. This goes back through onBackPressed, as the Back key
        // does.
        if (mode == 3) {
            activity.onBackPressed();
        }
    }
}
