// Stand-in for a DI-provided wrapper around a set of listeners, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.Set;

public final class GenericSet {
    public GenericSet(Set set) {
    }
}
