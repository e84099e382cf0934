package evnomex;

import android.content.DialogInterface;

/** "No, thanks" on the rating prompt: the prompt never shows again. */
public final class RateDeclineListener implements DialogInterface.OnClickListener {
    public final AppSettings settings;

    public RateDeclineListener(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        settings.ratingDeclined = true;
        // Kept in memory for this run and saved to the preferences so the prompt stays off after a
        // restart; apply() writes in the background.
        settings.prefs.edit().putBoolean("ratingDeclined", true).apply();
    }
}
