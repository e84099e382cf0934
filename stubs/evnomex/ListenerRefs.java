// Stand-in for the ads SDK's helper that calls a listener held in an atomic slot, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerRefs {
    public static void invokeIfSet(AtomicReference ref, Object invocation) {
    }
}
