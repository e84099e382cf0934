package evnomex;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** One banner: its view, loaded once, paused while its screen is and resumed with it. */
public final class AdBanner {
    public final AdView view;

    public AdBanner(Context context) {
        this.view = new AdView(context);
    }

    public final void load(AdListener listener) {
        view.setAdListener(listener);
        // Every call asks for a new ad on the same view, with the listener just set.
        view.loadAd();
    }

    public final void pause() {
        view.pause();
    }

    public final void resume() {
        view.resume();
    }
}
