package evnomex;

/**
 * Turns 1-based numbers into 0-based indices. The shrinker turned enums into their ordinal + 1
 * (the protobuf-lite runtime's MethodToInvoke and others, as the merged library pieces call them),
 * and the settings' modes count from 1 (AppSettings.quickActionMode: 1 the queue, 2 the playlists,
 * 3 the library, which PlayerFragment's options button reads as 0, 1, 2).
 */
public final class ProtoUtil {
    public static int getMethodToInvoke(int value) {
        return value - 1;
    }

    public static int methodOrdinal(int value) {
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }

    public static int methodKind(int value) {
        return value - 1;
    }

    public static int getOperation(int value) {
        return value - 1;
    }

    public static int toIndex(int value) {
        return value - 1;
    }
}
