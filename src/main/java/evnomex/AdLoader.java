package evnomex;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the banner of one screen. The screen sets listener (an AdLoadListener, which puts the
 * banner into its ad container) before load(); banner stays null until load() runs.
 */
public final class AdLoader {
    public final Activity activity;
    public AdListener listener;
    public AdBanner banner;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    public final void load() {
        if (banner == null) {
            banner = new AdBanner(activity);
        }
        banner.load(listener);
    }

    public final void pause() {
        if (banner != null) {
            banner.pause();
        }
    }
}
