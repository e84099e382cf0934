package evnomex;

/**
 * The shrunk build turned small enums into their ordinal plus one (the protobuf-lite runtime's
 * MethodToInvoke and others, as the merged library pieces call them); this turns such a value
 * back into the ordinal, so 1 is the first constant. The settings' modes count from 1 too
 * (AppSettings.quickActionMode: 1 the queue, 2 the playlists, 3 the library, which
 * PlayerFragment's options button reads as 0, 1, 2).
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    /**
     * For example, a stored 1 gives ordinal 0, and a stored 0 gives -1, which matches no constant.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
