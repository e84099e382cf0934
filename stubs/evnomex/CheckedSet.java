// Stand-in for a DI-provided wrapper around a set of listeners, with a check switch, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.Set;

public final class CheckedSet {
    public boolean enabled;

    public CheckedSet(Set set) {
    }
}
