// Stand-in for the ads SDK's listener set that posts calls to its listeners, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.Set;

public final class SynchronizedSet {
    public SynchronizedSet(Set set) {
    }

    public void post(Object call) {
    }
}
