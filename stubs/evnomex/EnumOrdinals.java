// Stand-in for the protobuf-lite runtime's MethodToInvoke ordinal lookup (the enum turned into ordinal + 1 by the shrinker), as TimingConfig calls it; compile-only.
package evnomex;

public final class EnumOrdinals {
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
