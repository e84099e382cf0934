package evnomex;

/**
 * The shrunk build turned small enums into their ordinal plus one; this turns such a value back
 * into the ordinal, so 1 is the first constant.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
