package evnomex;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.CreditsActivity;
import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

/**
 * The links under the connections list: 0 credits, 1 connection help (support), 2 the full
 * version's store page.
 */
public final class FooterClickListener implements View.OnClickListener {
    public final ConnectActivity activity;
    public final int mode;

    public FooterClickListener(ConnectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, CreditsActivity.class));
                return;
            case 1:
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.support_title)
                        .setMessage(R.string.support_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            // Every mode other than 0 and 1 opens the store page.
            default:
                MonkeyMoteApp.openStorePage(activity, MonkeyMoteApp.FULL_VERSION_PACKAGE);
                return;
        }
    }
}
