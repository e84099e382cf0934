// Stand-in for the merged libraries' precondition helper, as Component calls it; compile-only.
package evnomex;

public final class Checks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }
}
