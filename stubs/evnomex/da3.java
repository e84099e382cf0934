// Stand-in for a shrunk copy of the protobuf-lite runtime's GeneratedMessageLite, as ConfigMessage2 calls it; compile-only.
package evnomex;

public abstract class da3 {
    public static void k(Class<?> type, da3 instance) {
    }

    public static da3 o(da3 defaultInstance, n93 input, x93 loader) throws pa3 {
        return null;
    }

    public abstract Object s(int method, da3 arg);

    public final Object g() {
        return s(5, null);
    }

    public final fb3 h() {
        return (fb3) s(7, null);
    }
}
