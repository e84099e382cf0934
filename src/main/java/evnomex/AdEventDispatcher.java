package evnomex;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Fans each ad lifecycle event out to whichever listeners are currently registered in the atomic
 * slots. Empty slots are skipped. Once a delegate is set, every event goes only to the delegate
 * and none of the local slots fire.
 */
public final class AdEventDispatcher implements AdEventListener, AdLoadEventListener, AdOpenedListener, AdImpressionListener, RewardEventListener, AdMetadataListener, DelegatingListener, AdClosedListener {
    public final AdConfig config;
    /**
     * Each slot is read with get() at dispatch time, so it can be swapped from another thread
     * between events.
     */
    public final AtomicReference metadataListenerRef;
    public final AtomicReference adImpressionListenerRef;
    public final AtomicReference rewardListenerRef;
    public final AtomicReference showCallbackRef;
    public final AtomicReference loadCallbackRef;
    public final AtomicReference adListenerRef;
    public final AtomicReference loadListenerRef;
    /**
     * Not volatile or atomic. A delegate set on one thread may not be seen at once by another.
     */
    public AdEventDispatcher delegate;

    public AdEventDispatcher(AdConfig config) {
        this.delegate = null;
        this.loadListenerRef = new AtomicReference();
        this.loadCallbackRef = new AtomicReference();
        this.showCallbackRef = new AtomicReference();
        this.adListenerRef = new AtomicReference();
        this.adImpressionListenerRef = new AtomicReference();
        this.rewardListenerRef = new AtomicReference();
        this.metadataListenerRef = new AtomicReference();
        this.config = config;
    }

    @Override
    public final void onAdClosed() {
        // The delegate is copied to a local so the null check and the call see the same instance.
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdClosed();
            return;
        }
        ListenerInvocation invocation = new ListenerInvocation(13);
        // Invocation kind 13 is applied to the show-callback slot only if the slot is set.
        ListenerRefs.invokeIfSet(this.showCallbackRef, invocation);
    }

    @Override
    public final void onAdLeftApplication() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLeftApplication();
            return;
        }
        Object adListener = this.adListenerRef.get();
        if (adListener == null) {
            return;
        }
        // Remote and null-pointer failures are contained per listener, so one failing listener
        // does not stop the rest from being notified.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) adListener;
            // Code 8 on the ad listener carries no arguments.
            proxy.transact(proxy.obtainParcel(), 8);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAdOpened() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdOpened();
            return;
        }
        Object adListener = this.adListenerRef.get();
        if (adListener == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) adListener;
            proxy.transact(proxy.obtainParcel(), 3);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAdFailedToLoad(zze zze) {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailedToLoad(zze);
            return;
        }
        // The error code is read before any callback runs, and the same value is sent to every
        // listener.
        int errorCode = zze.o;
        Object loadCallback = this.loadCallbackRef.get();
        if (loadCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((LoadCallback) loadCallback).onLoadFailed(zze);
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        // The slot is read again rather than reusing loadCallback. A listener swapped in between
        // the two calls gets only the code-based callback.
        Object currentLoadCallback = this.loadCallbackRef.get();
        if (currentLoadCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((LoadCallback) currentLoadCallback).onLoadFailedWithCode(errorCode);
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        Object adListener = this.adListenerRef.get();
        if (adListener == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) adListener;
            Parcel data = proxy.obtainParcel();
            // The ad listener receives only the int error code under transaction 7, not the full
            // error object.
            data.writeInt(errorCode);
            proxy.transact(data, 7);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAdPaused() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdPaused();
            return;
        }
        // Pause state is committed under the machine's lock before any listener is notified, so
        // callbacks observe state 1.
        StateHolder holder = this.config.stateHolder;
        if (holder != null) {
            StateMachine machine = (StateMachine) holder.value;
            synchronized (machine) {
                machine.state = 1;
                machine.onStateChanged();
            }
        }
        Object showCallback = this.showCallbackRef.get();
        if (showCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowCallback) showCallback).onPaused();
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        Object adListener = this.adListenerRef.get();
        if (adListener == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) adListener;
            proxy.transact(proxy.obtainParcel(), 4);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAdLoaded() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLoaded();
            return;
        }
        // Load listeners are notified through a deferred action that runs only if the slot is set.
        ListenerAction action = new ListenerAction(13, (byte) 0);
        ListenerRefs.invokeIfSet(this.loadListenerRef, action);
    }

    @Override
    public final void onAdMetadataChanged(zzu metadata) {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdMetadataChanged(metadata);
            return;
        }
        Object metadataCallback = this.metadataListenerRef.get();
        if (metadataCallback == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MetadataCallback) metadataCallback).onMetadataChanged(metadata);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void setDelegate(DelegatingListener listener) {
        // The cast requires the listener to be an AdEventDispatcher. Any other implementation
        // throws ClassCastException. Passing null restores local dispatch.
        this.delegate = (AdEventDispatcher) listener;
    }

    @Override
    public final void onAdRewarded() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdRewarded();
            return;
        }
        // Order matters here: the reward start goes to the show callback, then the ad listener,
        // then the reward finish goes to the show callback again.
        Object showCallback = this.showCallbackRef.get();
        if (showCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowCallback) showCallback).onRewardStarted();
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        Object adListener = this.adListenerRef.get();
        if (adListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                BinderProxy proxy = (AdListenerProxy) adListener;
                proxy.transact(proxy.obtainParcel(), 2);
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        // Re-read so that a show callback replaced mid-dispatch receives the finish event.
        Object currentShowCallback = this.showCallbackRef.get();
        if (currentShowCallback == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((ShowCallback) currentShowCallback).onRewardFinished();
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAdImpression() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdImpression();
            return;
        }
        Object adListener = this.adListenerRef.get();
        if (adListener == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) adListener;
            proxy.transact(proxy.obtainParcel(), 6);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAppEvent(EventData eventData, String str, String str2) {
        // The name and value are captured before delegation, but they are used only on the local
        // path.
        int value = eventData.value;
        String name = eventData.name;
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAppEvent(eventData, str, str2);
            return;
        }
        Object showCallback = this.showCallbackRef.get();
        if (showCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowCallback) showCallback).onEvent(new EventParcel(name, value));
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        Object impressionListener = this.adImpressionListenerRef.get();
        if (impressionListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ImpressionListenerProxy impressionProxy = (ImpressionListenerProxy) impressionListener;
                EventParcel eventParcel = new EventParcel(name, value);
                Parcel data = impressionProxy.obtainParcel();
                // The parcel layout is the event, then str, then str2. The remote side reads them
                // in that order.
                ParcelUtil.writeParcelable(data, eventParcel);
                data.writeString(str);
                data.writeString(str2);
                impressionProxy.transact(data, 2);
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        Object adListener = this.adListenerRef.get();
        if (adListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                BinderProxy proxy = (AdListenerProxy) adListener;
                Parcel data = proxy.obtainParcel();
                // The ad listener receives the original eventData object without the extra
                // strings.
                ParcelUtil.writeParcelable(data, eventData);
                proxy.transact(data, 5);
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        Object rewardListener = this.rewardListenerRef.get();
        if (rewardListener == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RewardListenerProxy rewardProxy = (RewardListenerProxy) rewardListener;
            Parcel data = rewardProxy.obtainParcel();
            ParcelUtil.writeParcelable(data, eventData);
            data.writeString(str);
            data.writeString(str2);
            rewardProxy.transact(data, 2);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAdStopped() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdStopped();
            return;
        }
        Object loadCallback = this.loadCallbackRef.get();
        if (loadCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((LoadCallback) loadCallback).onStopped();
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException ignored) {
            }
        }
        Object adListener = this.adListenerRef.get();
        if (adListener == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) adListener;
            proxy.transact(proxy.obtainParcel(), 1);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onAdExpanded() {
    }

    @Override
    public final void onAdFailedToShow(zze zze) {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailedToShow(zze);
            return;
        }
        AtomicReference atomicReference = this.showCallbackRef;
        Object obj = atomicReference.get();
        if (obj != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowCallback) obj).onShowFailed(zze);
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
            }
        }
        // A second read of the same slot, so a callback replaced in between gets only the
        // code-based failure.
        Object obj2 = atomicReference.get();
        if (obj2 == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((ShowCallback) obj2).onShowFailedWithCode(zze.o);
        } catch (RemoteException e3) {
            AdLogger.logException("#007 Could not call remote method.", e3);
        } catch (NullPointerException e4) {
        }
    }
}
