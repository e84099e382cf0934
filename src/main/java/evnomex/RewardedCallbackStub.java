package evnomex;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Receives rewarded results over the binder and forwards them to the adapter's listener.
 */
public final class RewardedCallbackStub extends BaseTask implements RtbRewardedCallback
{
	public final AdapterInfo callback;
	
	public RewardedCallbackStub(final AdapterInfo callback)
	{
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
        this.callback = callback;
	}
	
	@Override
    public final void onRewardedError(final zze error) {
        ((DelegatingAdListener)this.callback.listener).onAdFailedToLoad(error);
    }
    
    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply) {
    	// Codes 2, 3 and 4 are rewards, message failures and parcelled errors; others are
    	// unhandled and return false.
    	final AdapterInfo callback = this.callback;
        switch (code) {
            default: {
                return false;
            }
            case 2: {
                ((DelegatingAdListener)callback.listener).onRewardEarned();
                break;
            }
            case 3: {
                final String message = data.readString();
                // Any trailing data in the parcel is rejected before the failure is passed on.
                ParcelUtil.checkNoDataAvail(data);
                ((DelegatingAdListener)callback.listener).onRewardedFailed(message, 0);
                break;
            }
            case 4: {
                final zze error = (zze)ParcelUtil.readParcelable(data, zze.CREATOR);
                ParcelUtil.checkNoDataAvail(data);
                this.onRewardedError(error);
                break;
            }
        }
        reply.writeNoException();
        return true;
    }
}
