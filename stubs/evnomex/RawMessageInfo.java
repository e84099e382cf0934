// Stand-in for the protobuf-lite runtime's RawMessageInfo (message schema table), as the merged library pieces construct it; compile-only.
package evnomex;

public final class RawMessageInfo {
    public RawMessageInfo(GeneratedMessage defaultInstance, String info, Object[] objects) {
    }
}
