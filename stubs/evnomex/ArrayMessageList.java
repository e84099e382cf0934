// Stand-in for the protobuf-lite runtime's ProtobufArrayList and its empty instance, as the merged library pieces use it; compile-only.
package evnomex;

public final class ArrayMessageList implements MessageList {
    public static final ArrayMessageList EMPTY = new ArrayMessageList();
}
