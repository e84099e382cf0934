// Stand-in for AndroidX's local broadcast registry (receivers and their filters), as DispatchReceiver's mode 5 reads it; compile-only.
package evnomex;

import java.util.Map;
import java.util.WeakHashMap;

public class LocalBroadcastRegistry {
    /**
     * Weak keys here; AndroidX holds receivers strongly.
     */
    public final Map receivers = new WeakHashMap();
}
