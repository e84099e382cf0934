// Stand-in for the protobuf-lite runtime's repeated scalar field list (Internal.IntList), as SessionMessage declares it; compile-only.
package evnomex;

public interface RepeatedField {
}
