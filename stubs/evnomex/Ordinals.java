// Stand-in for the protobuf-lite runtime's MethodToInvoke ordinal lookup (the enum turned into ordinal + 1 by the shrinker), as the merged library pieces call it; compile-only.
package evnomex;

public final class Ordinals {
    public static int toIndex(int value) {
        return value - 1;
    }
}
