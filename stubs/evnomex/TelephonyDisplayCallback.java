// Stand-in for media3's display-info telephony callback, as DispatchReceiver's mode 6 registers it; compile-only.
package evnomex;

import android.telephony.TelephonyCallback;

public class TelephonyDisplayCallback extends TelephonyCallback {
    public TelephonyDisplayCallback(NetworkTypeMonitor monitor) {
    }
}
