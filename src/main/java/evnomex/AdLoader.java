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
        // One banner view for the loader's life. Later loads reuse it, so it stays in the
        // container it was put in.
        if (banner == null) {
            banner = new AdBanner(activity);
        }
        // Uses the listener set at this moment; set it before the first load.
        banner.load(listener);
    }

    /**
     * Asks for a banner again after the screen hid its ad container; the listener shows the
     * container again once the banner is served.
     */
    public final void reload() {
        load();
    }

    public final void pause() {
        // Before the first load there is no banner to pause.
        if (banner != null) {
            banner.pause();
        }
    }
}
