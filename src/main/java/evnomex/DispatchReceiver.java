/*
 * One BroadcastReceiver class serves several unrelated listeners: the int fixed at construction
 * picks a branch in onReceive, and that branch casts the stored target to the type it expects.
 * Simple branches forward the broadcast to a dispatcher, intent handler, client or status monitor.
 * Other branches do work themselves: recolour the connect screen's title bar on connectivity
 * changes, fan an intent out to receivers registered in a local registry, classify the active
 * network into a numeric code for a monitor, rebuild capabilities from an intent, or track whether
 * the user is present.
 */
package evnomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public final class DispatchReceiver extends BroadcastReceiver {
    // Selects which kind of target the broadcast is handed to.
    public final int type;
    /**
     * Cast in onReceive to the class that matches type, so a target that does not match its type
     * throws ClassCastException when a broadcast arrives.
     */
    public final Object target;

    public DispatchReceiver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                ((EventDispatcher) this.target).dispatch();
                return;
            case 1:
                // A null intent is dropped here instead of being passed to the handler.
                if (intent != null) {
                    ((IntentHandler) this.target).handleIntent(intent);
                    return;
                }
                return;
            case 2:
                String action = intent.getAction();
                // Only the connectivity-change action is handled; any other action, or a null one,
                // does nothing.
                if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    NetworkInfo networkInfo;
                    NetworkInfo.State state = NetworkInfo.State.DISCONNECTED;
                    // Starts from DISCONNECTED and takes the real state only when there is an
                    // active network of type 1 (Wi-Fi), so mobile data or no network both count as
                    // not connected.
                    NetworkInfo.State state2 = (connectivityManager == null || (networkInfo = connectivityManager.getActiveNetworkInfo()) == null || networkInfo.getType() != 1) ? state : networkInfo.getState();
                    ConnectActivity connectActivity = (ConnectActivity) this.target;
                    int i = ConnectActivity.NO_FLAGS;
                    boolean z = state2 == NetworkInfo.State.CONNECTED;
                    ActionBarHelper titleBar = connectActivity.getSupportActionBar();
                    // Without an action bar, neither the title state nor the colours change.
                    if (titleBar != null) {
                        if (z) {
                            titleBar.showNormalState();
                            connectActivity.animateColors(R.color.colorWarning, R.color.colorPrimary);
                            return;
                        }
                        titleBar.showWarningState();
                        connectActivity.animateColors(R.color.colorPrimary, R.color.colorWarning);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ((ReceiverClient) this.target).onBroadcastReceived();
                return;
            case 4:
                ((StatusMonitor) this.target).update(3);
                return;
            case 5:
                LocalBroadcastRegistry registry = (LocalBroadcastRegistry) this.target;
                synchronized (registry) {
                    // Matching receivers are copied to a list before any of them runs, so a
                    // receiver that changes the registry's map during onReceive does not disturb
                    // the iteration over it.
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) registry.receivers).entrySet()) {
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    int i2 = 0;
                    while (i2 < size) {
                        ((BroadcastReceiver) arrayList.get(i2)).onReceive(context, intent);
                        i2++;
                    }
                }
                return;
            case 6:
                NetworkTypeMonitor monitor = (NetworkTypeMonitor) this.target;
                ConnectivityManager connectivityManager2 = (ConnectivityManager) context.getSystemService("connectivity");
                // Maps the active connection to a network type code; 0 when it can't be determined.
                int i3 = 0;
                // The labelled block lets a SecurityException jump straight past classification
                // and keep the code at 0.
                resolve:
                if (connectivityManager2 != null) {
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager2.getActiveNetworkInfo();
                    } catch (SecurityException unused) {
                        break resolve;
                    }
                    // No active network, or one that is not connected, gives code 1.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        i3 = 1;
                    } else {
                        int type2 = activeNetworkInfo.getType();
                        // Types 0, 4 and 5 are mobile kinds, so the subtype decides the code; for
                        // example subtype 13 gives 5 and subtype 2 gives 3.
                        if (type2 == 0 || type2 == 4 || type2 == 5) {
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    i3 = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    i3 = 4;
                                    break;
                                case 13:
                                    i3 = 5;
                                    break;
                                case 18:
                                    i3 = 2;
                                    break;
                                case 20:
                                    // Subtype 20 maps to 9 only on SDK 29 and later; on older
                                    // releases it stays 0.
                                    i3 = PlatformUtil.SDK_INT >= 29 ? 9 : 0;
                                    break;
                                default:
                                    i3 = 6;
                                    break;
                            }
                        } else if (type2 == 1) {
                            i3 = 2;
                        } else {
                            // Type 6 gives 5, type 9 gives 7, and any other type gives 8.
                            i3 = type2 != 6 ? type2 != 9 ? 8 : 7 : 5;
                        }
                    }
                }
                // On SDK 31 and later a code of 5 is refined through a telephony callback instead
                // of being reported directly.
                if (PlatformUtil.SDK_INT >= 31 && i3 == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        // Throws NullPointerException when no TelephonyManager is returned, which
                        // the catch below turns into a plain update with code 5.
                        telephonyManager.getClass();
                        TelephonyDisplayCallback callback = new TelephonyDisplayCallback(monitor);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                        return;
                    } catch (RuntimeException unused) {
                        NetworkTypeMonitor.updateNetworkType(monitor, 5);
                        return;
                    }
                } else {
                    NetworkTypeMonitor.updateNetworkType(monitor, i3);
                    return;
                }
            case 7:
                // The sticky intent replayed at registration is ignored; only later broadcasts
                // rebuild capabilities.
                if (!isInitialStickyBroadcast()) {
                    CapabilitiesWatcher watcher = (CapabilitiesWatcher) this.target;
                    watcher.onCapabilitiesChanged(Capabilities.fromIntent(context, intent, (PlaybackAttributes) watcher.attributes, (OutputDevice) watcher.device));
                    return;
                }
                return;
            default:
                // Reached for every type other than 0 to 7.
                ScreenStateTracker tracker = (ScreenStateTracker) this.target;
                // Objects.equals tolerates a null action; any action other than these two leaves
                // userPresent unchanged.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    tracker.userPresent = true;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    tracker.userPresent = false;
                }
                return;
        }
    }
}
