/*
 * Decodes incoming binder transactions for an interstitial callback and turns each recognized code
 * into a call on the adapter's listener, cast to DelegatingAdListener. Code 2 signals a reward, 3
 * a failure described by a string, and 4 a failure described by an error parcelable, routed
 * through onError. Each handled code writes an empty no-exception reply.
 */
package evnomex;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Binder stub for the RTB interstitial callback interface.
 */
public final class InterstitialCallbackStub  extends BaseTask implements InterstitialCallback {
    public final AdapterWrapper callback;

    /**
     * Creates a stub that forwards the incoming callback events to the listener of the given
     * adapter.
     */
    public InterstitialCallbackStub(AdapterWrapper callback) {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        AdapterWrapper callback = this.callback;
        switch (code) {
            case 2:
                ((DelegatingAdListener)callback.listener).onRewardEarned();
                reply.writeNoException();
                return true;
            case 3:
                String message = data.readString();
                ParcelUtil.checkFullyRead(data);
                ((DelegatingAdListener)callback.listener).onRewardedFailed(message, 0);
                reply.writeNoException();
                return true;
            case 4:
                zze error = (zze) ParcelUtil.readParcelable(data, zze.CREATOR);
                ParcelUtil.checkFullyRead(data);
                onError(error);
                reply.writeNoException();
                return true;
            // Returning false leaves unknown codes unhandled.
            default: return false;
        }
    }

    @Override
    public final void onError(zze error) {
        ((DelegatingAdListener)this.callback.listener).onAdFailedToLoad(error);
    }
}
