/*
 * Receives rewarded-ad callbacks over a binder and routes them to the DelegatingAdListener held in
 * the AdapterInfo's listener field. onTransact decodes codes 2 to 4; any other code returns false
 * without writing a reply.
 */
package evnomex;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class RewardedCallbackStub extends BaseTask implements RtbRewardedCallback
{
	public final AdapterInfo callback;
	
	public RewardedCallbackStub(final AdapterInfo obj)
	{
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
        this.callback = obj;
	}
	
	@Override
    public final void onRewardedError(final zze zze) {
        ((DelegatingAdListener)this.callback.listener).onAdFailedToLoad(zze);
    }
    
    @Override
    public final boolean onTransact(final int i, final Parcel parcel, final Parcel parcel2) {
    	final AdapterInfo callback = this.callback;
        switch (i) {
            default: {
                return false;
            }
            // Code 2 carries no arguments and reports that a reward was earned.
            case 2: {
                ((DelegatingAdListener)callback.listener).onRewardEarned();
                break;
            }
            case 3: {
                // Code 3 reads a message string and reports it with code 0; a null string falls
                // back to the adapter-name message built in onRewardedFailed.
                final String s = parcel.readString();
                ParcelUtil.checkNoDataAvail(parcel);
                ((DelegatingAdListener)callback.listener).onRewardedFailed(s, 0);
                break;
            }
            case 4: {
                // Code 4 reads a zze error and passes it through onRewardedError to
                // onAdFailedToLoad.
                final zze error = (zze)ParcelUtil.readParcelable(parcel, zze.CREATOR);
                ParcelUtil.checkNoDataAvail(parcel);
                this.onRewardedError(error);
                break;
            }
        }
        // Handled codes write the no-exception marker into the reply before returning true.
        parcel2.writeNoException();
        return true;
    }
}
