// Stand-in for the Google Mobile Ads SDK's banner AdView. The ads service is not rebuilt: loadAd serves a placeholder
// banner, a solid block with the word "Ad", on the next turn of the main loop. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    /** Height of a standard banner, in dp. */
    public static final int BANNER_HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Serves the placeholder and tells the listener; nothing happens once destroyed. */
    public void loadAd() {
        // Never fails or calls onAdFailedToLoad; the SDK's loadAd throws IllegalStateException
        // without an ad size and unit ID set.
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (getChildCount() == 0) {
                TextView block = new TextView(getContext());
                block.setText("Ad");
                block.setTextColor(Color.WHITE);
                block.setGravity(Gravity.CENTER);
                block.setBackgroundColor(Color.rgb(0x60, 0x60, 0x60));
                int height = (int) (BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
                addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** The real view stops refreshing while paused; the placeholder only remembers it. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
