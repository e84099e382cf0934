package evnomex;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbwi;

/**
 * Routes ad events to an optional delegate and load results to a callback holder; all methods
 * share this object's lock.
 */
public final class DelegatingAdListener extends AdListenerStub implements CallbackReceiver
{
	public AdEventListener delegate;
    public LoadCallback callbackHolder;
    
    public final synchronized void setDelegate(final ForwardingAdListener delegate) {
        this.delegate = (AdEventListener)delegate;
    }
    
    /**
     * May be null; every use checks it first.
     */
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
    public final synchronized void onAdFailedCode(final int code) {
        if (this.delegate != null) {
            this.delegate.onAdFailedCode(code);
        }
    }
    
    /**
     * Reports the error to the callback holder once.
     */
    @Override
    public final synchronized void onAdFailedToLoad(final zze error) {
        // The holder's own lock and completed flag make sure only the first failure reaches it.
        final LoadCallback holder = this.callbackHolder;
        if (holder != null) {
            synchronized (holder) {
                if (!holder.completed) {
                    holder.completed = true;
                    holder.fail(error);
                }
            }
        }
    }
   
    @Override
    public final synchronized void onAdLoadFailure(final zze error) {
        if (this.delegate != null) {
            this.delegate.onAdLoadFailure(error);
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
     * App events are dropped.
     */
    @Override
    public final synchronized void onAppEvent(final EventPayload payload, final String value) {
    }
    
    @Override
    public final synchronized void onRewardedFailed(final String errorMessage, final int code) {
        final LoadCallback holder = this.callbackHolder;
        if (holder != null) {
            synchronized (holder) {
                if (!holder.completed) {
                    holder.completed = true;
                    // A null message is replaced with one naming the adapter and the code.
                    final String message = errorMessage == null ? "Error from: " + ((AdapterInfo)holder.source).adapterName + ", code: " + code : errorMessage;
                    holder.fail(new zze(code, message, "undefined", null, null));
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
    public final synchronized void onVideoProgress(final ProgressInfo progress) {
        if (this.delegate != null) {
            this.delegate.onVideoProgress(progress);
        }
    }
    
    /**
     * The delegate hears about the reward before the holder's future is completed with null.
     */
    @Override
    public final synchronized void onRewardEarned() {
        if (this.delegate != null) {
            this.delegate.onRewardEarned();
        }
        final LoadCallback holder = this.callbackHolder;
        if (holder != null) {
            synchronized (holder) {
                ((SettableResult)holder.resultFuture).set(null);
            }
        }
    }
    
    @Override
    public final synchronized void onVideoFailed(final String message) {
        if (this.delegate != null) {
            this.delegate.onVideoFailed(message);
        }
    }
    
    @Override
    public final synchronized void onCustomEvent(final String name, final String value) {
        if (this.delegate != null) {
            this.delegate.onCustomEvent(name, value);
        }
    }
    
    @Override
    public final synchronized void onAdMetadata(final zzbwi metadata) {
        if (this.delegate != null) {
            this.delegate.onAdMetadata(metadata);
        }
    }

	/**
	 * Skips go to the callback holder, not the delegate.
	 */
	@Override
	public final synchronized void onAdSkipped(int offset)
	{
		if (this.callbackHolder != null)
		{
			this.callbackHolder.onSkipped(offset);
		}
	}
}
