// Stand-in for the protobuf-lite runtime's RawMessageInfo (message schema table) of the ProtoMessage copy, as TimingConfig constructs it; compile-only.
package evnomex;

public final class MessageInfoTable {
    public MessageInfoTable(ProtoMessage defaultInstance, String info, Object[] objects) {
    }
}
