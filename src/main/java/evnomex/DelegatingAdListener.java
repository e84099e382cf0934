/*
 * Relays ad lifecycle callbacks to an optional delegate and reports load outcomes to an optional
 * LoadCallback. Every method is synchronized on this listener, and a forward does nothing while
 * the delegate is null. The failure paths lock the holder instead and use its completed flag, so
 * only the first failure reaches fail(). onRewardEarned does both: it forwards to the delegate,
 * then sets the holder's result to null.
 */
package evnomex;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbwi;

public final class DelegatingAdListener extends AdListenerStub implements CallbackReceiver
{
	public AdEventListener delegate;
    public LoadCallback callbackHolder;
    
    /**
     * Takes a ForwardingAdListener but stores it cast to AdEventListener, so the argument must
     * implement that interface or the cast throws ClassCastException.
     */
    public final synchronized void setDelegate(final ForwardingAdListener delegate) {
        this.delegate = (AdEventListener)delegate;
    }
    
    @Override
    public final synchronized void setCallbackHolder(final LoadCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }
    
    @Override
    public final synchronized void onAdClicked() {
        if (this.delegate != null) {
            this.delegate.onAdClicked();
        }
    }
    
    @Override
    public final synchronized void onAdClosed() {
        if (this.delegate != null) {
            this.delegate.onAdClosed();
        }
    }
    
    @Override
    public final synchronized void onAdFailedCode(final int n) {
        if (this.delegate != null) {
            this.delegate.onAdFailedCode(n);
        }
    }
    
    /**
     * Reports the error to the callback holder once.
     */
    @Override
    public final synchronized void onAdFailedToLoad(final zze zze) {
        // Reads the field into a local so that the null check and the lock act on the same holder
        // even if setCallbackHolder replaces it.
        final LoadCallback holder = this.callbackHolder;
        if (holder != null) {
            // Locking the holder makes the completed check and set atomic with onRewardedFailed,
            // which follows the same pattern on the same flag.
            synchronized (holder) {
                if (!holder.completed) {
                    holder.completed = true;
                    holder.fail(zze);
                }
            }
        }
    }
   
    @Override
    public final synchronized void onAdLoadFailure(final zze zze) {
        if (this.delegate != null) {
            this.delegate.onAdLoadFailure(zze);
        }
    }
    
    @Override
    public final synchronized void onAdImpression() {
        if (this.delegate != null) {
            this.delegate.onAdImpression();
        }
    }
    
    @Override
    public final synchronized void onAdLoaded() {
        if (this.delegate != null) {
            this.delegate.onAdLoaded();
        }
    }
    
    @Override
    public final synchronized void onAdLoadedNotify() {
        if (this.delegate != null) {
            this.delegate.onAdLoadedNotify();
        }
    }
    
    @Override
    public final synchronized void onAdOpened() {
        if (this.delegate != null) {
            this.delegate.onAdOpened();
        }
    }
    
    @Override
    public final synchronized void onAdRequested() {
        if (this.delegate != null) {
            this.delegate.onAdRequested();
        }
    }
    
    @Override
    public final synchronized void onAdCompleted() {
        if (this.delegate != null) {
            this.delegate.onAdCompleted();
        }
    }
    
    /**
     * App events are accepted and dropped: neither the delegate nor the holder sees them.
     */
    @Override
    public final synchronized void onAppEvent(final EventPayload payload, final String s) {
    }
    
    @Override
    public final synchronized void onRewardedFailed(final String s, final int n) {
        final LoadCallback holder = this.callbackHolder;
        if (holder != null) {
            synchronized (holder) {
                if (!holder.completed) {
                    holder.completed = true;
                    // A null message is replaced by one built from the adapter name and code; for
                    // example, adapter name "X" with code 3 gives "Error from: X, code: 3".
                    // holder.source must be an AdapterInfo for this cast.
                    final String message = s == null ? "Error from: " + ((AdapterInfo)holder.source).adapterName + ", code: " + n : s;
                    // The code n becomes the error code, the domain is the literal "undefined",
                    // and the last two arguments are null.
                    holder.fail(new zze(n, message, "undefined", null, null));
                }
            }
        }
    }
    
    @Override
    public final synchronized void onAdStarted() {
        if (this.delegate != null) {
            this.delegate.onAdStarted();
        }
    }
    
    @Override
    public final synchronized void onVideoStart() {
        if (this.delegate != null) {
            this.delegate.onVideoStart();
        }
    }
    
    @Override
    public final synchronized void onVideoProgress(final ProgressInfo j) {
        if (this.delegate != null) {
            this.delegate.onVideoProgress(j);
        }
    }
    
    @Override
    public final synchronized void onRewardEarned() {
        if (this.delegate != null) {
            this.delegate.onRewardEarned();
        }
        // The holder's result is set to null after the delegate call, and this path neither checks
        // nor sets completed.
        final LoadCallback holder = this.callbackHolder;
        if (holder != null) {
            synchronized (holder) {
                ((SettableResult)holder.resultFuture).set(null);
            }
        }
    }
    
    @Override
    public final synchronized void onVideoFailed(final String s) {
        if (this.delegate != null) {
            this.delegate.onVideoFailed(s);
        }
    }
    
    @Override
    public final synchronized void onCustomEvent(final String s, final String s2) {
        if (this.delegate != null) {
            this.delegate.onCustomEvent(s, s2);
        }
    }
    
    @Override
    public final synchronized void onAdMetadata(final zzbwi zzbwi) {
        if (this.delegate != null) {
            this.delegate.onAdMetadata(zzbwi);
        }
    }

	@Override
	public final synchronized void onAdSkipped(int offset)
	{
		// Skips go only to the callback holder, with the offset passed through unchanged; the
		// delegate is not told.
		if (this.callbackHolder != null)
		{
			this.callbackHolder.onSkipped(offset);
		}
	}
}
