// Stand-in for the AndroidX object equality helper, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.Objects;

public final class ObjectHelper {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
