/*
 * Fans out ad lifecycle events to optional listeners, each held in its own AtomicReference, unless
 * a delegate dispatcher is set. When a delegate is set, every event except onAdExpanded is
 * forwarded to it and not handled locally. Each event reads its listeners from their references at
 * call time, so they can be stored or cleared at any moment, and an empty reference just skips
 * that listener. Remote listeners are reached through binder transactions with a per-event code. A
 * RemoteException from one listener is logged and a NullPointerException is dropped, so neither
 * stops the listeners after it. onAdPaused also moves the state machine held by config.stateHolder
 * to state 1.
 */
package evnomex;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;

import java.util.concurrent.atomic.AtomicReference;

public final class AdEventDispatcher implements AdEventListener, AdLoadEventListener, AdOpenedListener, AdImpressionListener, RewardEventListener, AdMetadataListener, DelegatingListener, AdClosedListener {
    /**
     * Supplies the stateHolder that onAdPaused updates; a null stateHolder makes that step a
     * no-op.
     */
    public final AdConfig config;
    /**
     * Cast to MetadataCallback; only onAdMetadataChanged reads it.
     */
    public final AtomicReference metadataListenerRef;
    /**
     * Cast to ImpressionListenerProxy; only onAppEvent uses it, as transaction 2 carrying an
     * EventParcel and both strings.
     */
    public final AtomicReference adImpressionListenerRef;
    /**
     * Cast to RewardListenerProxy; only onAppEvent uses it, as transaction 2 carrying the original
     * eventData and both strings.
     */
    public final AtomicReference rewardListenerRef;
    /**
     * Cast to ShowCallback by the paused, rewarded, app event and show-failure paths; onAdClosed
     * passes it to ListenerRefs.invokeIfSet instead.
     */
    public final AtomicReference adClosedListenerRef;
    /**
     * Cast to LoadCallback; only onAdFailedToLoad and onAdStopped read it.
     */
    public final AtomicReference appEventListenerRef;
    /**
     * Cast to AdListenerProxy; each event sends its own transaction code: 1 stopped, 2 rewarded, 3
     * opened, 4 paused, 5 app event, 6 impression, 7 failed to load, 8 left application.
     */
    public final AtomicReference adListenerRef;
    /**
     * Only onAdLoaded uses it, through ListenerRefs.invokeIfSet.
     */
    public final AtomicReference loadListenerRef;
    /**
     * When non-null, every event method except onAdExpanded forwards here and returns. A delegate
     * may have its own delegate, so an event runs down the chain to the last dispatcher without
     * one.
     */
    public AdEventDispatcher delegate;

    /**
     * All references start empty and no delegate is set, so no listener hears anything until
     * references are filled; onAdPaused still updates the state machine.
     */
    public AdEventDispatcher(AdConfig config) {
        this.delegate = null;
        this.loadListenerRef = new AtomicReference();
        this.appEventListenerRef = new AtomicReference();
        this.adClosedListenerRef = new AtomicReference();
        this.adListenerRef = new AtomicReference();
        this.adImpressionListenerRef = new AtomicReference();
        this.rewardListenerRef = new AtomicReference();
        this.metadataListenerRef = new AtomicReference();
        this.config = config;
    }

    @Override
    public final void onAdClosed() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdClosed();
            return;
        }
        // Closing goes through ListenerRefs.invokeIfSet with an invocation object rather than an
        // inline null check and try block.
        ListenerInvocation invocation = new ListenerInvocation(13);
        ListenerRefs.invokeIfSet(this.adClosedListenerRef, invocation);
    }

    @Override
    public final void onAdLeftApplication() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLeftApplication();
            return;
        }
        AtomicReference atomicReference = this.adListenerRef;
        // Read once; a listener cleared after this read still receives this call.
        Object obj = atomicReference.get();
        if (obj == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) obj;
            // Code 8 with no arguments beyond what obtainParcel writes.
            proxy.transact(proxy.obtainParcel(), 8);
        } catch (RemoteException e) {
            // A remote failure is logged and swallowed; the NullPointerException clause below
            // drops errors with no log at all.
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException e2) {
        }
    }

    @Override
    public final void onAdOpened() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdOpened();
            return;
        }
        AtomicReference atomicReference = this.adListenerRef;
        Object obj = atomicReference.get();
        if (obj == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) obj;
            // Code 3, no arguments.
            proxy.transact(proxy.obtainParcel(), 3);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException e2) {
        }
    }

    @Override
    public final void onAdFailedToLoad(zze zze) {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailedToLoad(zze);
            return;
        }
        // Read once here and reused for onLoadFailedWithCode and the binder payload, so all three
        // targets see the same number.
        int errorCode = zze.o;
        AtomicReference atomicReference = this.appEventListenerRef;
        Object obj = atomicReference.get();
        if (obj != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((LoadCallback) obj).onLoadFailed(zze);
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
            }
        }
        // Read again instead of reusing obj, so a listener cleared or replaced after onLoadFailed
        // is respected for the second call.
        Object obj2 = atomicReference.get();
        if (obj2 != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((LoadCallback) obj2).onLoadFailedWithCode(errorCode);
            } catch (RemoteException e3) {
                AdLogger.logException("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
            }
        }
        AtomicReference atomicReference2 = this.adListenerRef;
        Object obj3 = atomicReference2.get();
        if (obj3 == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) obj3;
            Parcel data = proxy.obtainParcel();
            // Code 7 carries the error code as its single int; an o of 3 sends a parcel holding
            // just 3.
            data.writeInt(errorCode);
            proxy.transact(data, 7);
        } catch (RemoteException e5) {
            AdLogger.logException("#007 Could not call remote method.", e5);
        } catch (NullPointerException e6) {
        }
    }

    @Override
    public final void onAdPaused() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdPaused();
            return;
        }
        // Skipped when config has no stateHolder; holder.value must be a StateMachine.
        StateHolder holder = this.config.stateHolder;
        if (holder != null) {
            StateMachine machine = (StateMachine) holder.value;
            // Done first and under the machine's own monitor, so state is already 1 before any
            // listener hears of the pause, and onStateChanged runs while the lock is held.
            synchronized (machine) {
                machine.state = 1;
                machine.onStateChanged();
            }
        }
        AtomicReference atomicReference = this.adClosedListenerRef;
        Object obj = atomicReference.get();
        if (obj != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowCallback) obj).onPaused();
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
            }
        }
        AtomicReference atomicReference2 = this.adListenerRef;
        Object obj2 = atomicReference2.get();
        if (obj2 == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) obj2;
            // Code 4, no arguments.
            proxy.transact(proxy.obtainParcel(), 4);
        } catch (RemoteException e3) {
            AdLogger.logException("#007 Could not call remote method.", e3);
        } catch (NullPointerException e4) {
        }
    }

    @Override
    public final void onAdLoaded() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLoaded();
            return;
        }
        // Loaded events reach only loadListenerRef, through ListenerRefs.invokeIfSet.
        ListenerAction action = new ListenerAction(13, (byte) 0);
        ListenerRefs.invokeIfSet(this.loadListenerRef, action);
    }

    @Override
    public final void onAdMetadataChanged(zzu zzu) {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdMetadataChanged(zzu);
            return;
        }
        // Only the metadata listener is told; the zzu value is passed on unchanged.
        AtomicReference atomicReference = this.metadataListenerRef;
        Object obj = atomicReference.get();
        if (obj == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MetadataCallback) obj).onMetadataChanged(zzu);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException e2) {
        }
    }

    @Override
    public final void setDelegate(DelegatingListener listener) {
        // The cast lets only another AdEventDispatcher act as delegate; any other
        // DelegatingListener throws ClassCastException. Passing null restores local dispatch.
        this.delegate = (AdEventDispatcher) listener;
    }

    @Override
    public final void onAdRewarded() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdRewarded();
            return;
        }
        // The reward is bracketed: onRewardStarted, then binder code 2, then onRewardFinished,
        // each skipped on its own if its reference is empty at that moment.
        AtomicReference atomicReference = this.adClosedListenerRef;
        Object obj = atomicReference.get();
        if (obj != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowCallback) obj).onRewardStarted();
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
            }
        }
        AtomicReference atomicReference2 = this.adListenerRef;
        Object obj2 = atomicReference2.get();
        if (obj2 != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                BinderProxy proxy = (AdListenerProxy) obj2;
                proxy.transact(proxy.obtainParcel(), 2);
            } catch (RemoteException e3) {
                AdLogger.logException("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
            }
        }
        // Re-read so a listener cleared during the calls above is not sent onRewardFinished.
        Object obj3 = atomicReference.get();
        if (obj3 == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((ShowCallback) obj3).onRewardFinished();
        } catch (RemoteException e5) {
            AdLogger.logException("#007 Could not call remote method.", e5);
        } catch (NullPointerException e6) {
        }
    }

    @Override
    public final void onAdImpression() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdImpression();
            return;
        }
        AtomicReference atomicReference = this.adListenerRef;
        Object obj = atomicReference.get();
        if (obj == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) obj;
            // Code 6, no arguments.
            proxy.transact(proxy.obtainParcel(), 6);
        } catch (RemoteException e) {
            AdLogger.logException("#007 Could not call remote method.", e);
        } catch (NullPointerException e2) {
        }
    }

    @Override
    public final void onAppEvent(EventData eventData, String str, String str2) {
        // Copied before the delegate check, so eventData must be non-null even when delegating.
        int value = eventData.value;
        String name = eventData.name;
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAppEvent(eventData, str, str2);
            return;
        }
        // Four targets are told in fixed order: ShowCallback, impression proxy, ad listener proxy,
        // reward proxy; each is skipped alone when empty or when its call fails.
        AtomicReference atomicReference = this.adClosedListenerRef;
        Object obj = atomicReference.get();
        if (obj != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowCallback) obj).onEvent(new EventParcel(name, value));
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
            }
        }
        AtomicReference atomicReference2 = this.adImpressionListenerRef;
        Object obj2 = atomicReference2.get();
        if (obj2 != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ImpressionListenerProxy impressionProxy = (ImpressionListenerProxy) obj2;
                // Each target that needs one gets its own EventParcel built from the same name and
                // value.
                EventParcel eventParcel = new EventParcel(name, value);
                Parcel data = impressionProxy.obtainParcel();
                // Binder data is read positionally, so the order parcelable, str, str2 must stay
                // fixed.
                ParcelUtil.writeParcelable(data, eventParcel);
                data.writeString(str);
                data.writeString(str2);
                impressionProxy.transact(data, 2);
            } catch (RemoteException e3) {
                AdLogger.logException("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
            }
        }
        AtomicReference atomicReference3 = this.adListenerRef;
        Object obj3 = atomicReference3.get();
        if (obj3 != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                BinderProxy proxy = (AdListenerProxy) obj3;
                Parcel data = proxy.obtainParcel();
                // This target gets the original eventData instead of a rebuilt EventParcel, and
                // neither string.
                ParcelUtil.writeParcelable(data, eventData);
                proxy.transact(data, 5);
            } catch (RemoteException e5) {
                AdLogger.logException("#007 Could not call remote method.", e5);
            } catch (NullPointerException e6) {
            }
        }
        AtomicReference atomicReference4 = this.rewardListenerRef;
        Object obj4 = atomicReference4.get();
        if (obj4 == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RewardListenerProxy rewardProxy = (RewardListenerProxy) obj4;
            Parcel data2 = rewardProxy.obtainParcel();
            // Same layout as the impression call, but with the original eventData.
            ParcelUtil.writeParcelable(data2, eventData);
            data2.writeString(str);
            data2.writeString(str2);
            rewardProxy.transact(data2, 2);
        } catch (RemoteException e7) {
            AdLogger.logException("#007 Could not call remote method.", e7);
        } catch (NullPointerException e8) {
        }
    }

    @Override
    public final void onAdStopped() {
        AdEventDispatcher delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdStopped();
            return;
        }
        // LoadCallback.onStopped runs first, then binder code 1.
        AtomicReference atomicReference = this.appEventListenerRef;
        Object obj = atomicReference.get();
        if (obj != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((LoadCallback) obj).onStopped();
            } catch (RemoteException e) {
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
            }
        }
        AtomicReference atomicReference2 = this.adListenerRef;
        Object obj2 = atomicReference2.get();
        if (obj2 == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxy proxy = (AdListenerProxy) obj2;
            proxy.transact(proxy.obtainParcel(), 1);
        } catch (RemoteException e3) {
            AdLogger.logException("#007 Could not call remote method.", e3);
        } catch (NullPointerException e4) {
        }
    }

    /**
     * Does nothing, and unlike every other event it does not forward to a delegate.
     */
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
        // ShowCallback is told twice, first with the whole zze and then with only its o field; the
        // reference is re-read in between.
        AtomicReference atomicReference = this.adClosedListenerRef;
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
