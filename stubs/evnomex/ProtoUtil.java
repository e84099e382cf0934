// Stand-in for the protobuf-lite runtime's MethodToInvoke ordinal lookup (the enum turned into ordinal + 1 by the shrinker), as the merged library pieces call it; compile-only.
package evnomex;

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
}
