package evnomex;

/** Small string helpers. */
public final class TextUtil {
    public static String concat(String a, String b) {
        return a + b;
    }

    /** The builder's text followed by the number and the tail. */
    public static String build(StringBuilder builder, int value, String tail) {
        // Appends to the given builder, so the caller's builder keeps the added text.
        return builder.append(value).append(tail).toString();
    }

    /**
     * The shrunk build stores small enums as ordinal plus one; this gives the ordinal back, so a
     * close reason of 2 (standby) is 1.
     */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
