// Stand-in for the shrunk protobuf-lite RawMessageInfo, as ConfigMessage2 constructs it; compile-only.
package evnomex;

public final class jb3 {
    public jb3(da3 defaultInstance, String info, Object[] objects) {
    }
}
