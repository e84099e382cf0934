// Stand-in for the protobuf-lite runtime's repeated message field list (Internal.ProtobufList), as the merged library pieces declare it; compile-only.
package evnomex;

public interface MessageList {
}
