// Stand-in for the protobuf-lite runtime's message input (CodedInputStream), as ProtoConfig.parseFrom takes it; compile-only.
package evnomex;

public abstract class ByteInput {
}
