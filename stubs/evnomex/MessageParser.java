// Stand-in for the protobuf-lite runtime's Parser interface, as the merged library pieces name it; compile-only.
package evnomex;

public interface MessageParser {
}
