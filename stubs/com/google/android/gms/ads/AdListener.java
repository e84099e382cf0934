// Stand-in for the Google Mobile Ads SDK's AdListener, the callbacks of the placeholder AdView in this folder (no ads service).
package com.google.android.gms.ads;

/** Told when a banner has been served or could not be. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
