// Stand-in for AppCompat's ActionBar (the app's AppBar, ActionBarHelper and TitleBar), on the framework bar that a Toolbar gives.
package evnomex;

import android.app.ActionBar;

public class ActionBarHelper {
    public final ActionBar bar;

    public ActionBarHelper(ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void show() {
        bar.show();
    }

    public void hide() {
        bar.hide();
    }

    /** Wi-Fi is back: the warning line goes. */
    public void showNormalState() {
        bar.setSubtitle(null);
    }

    /** No Wi-Fi: a warning line under the title. */
    public void showWarningState() {
        bar.setSubtitle("No Wi-Fi connection");
    }
}
