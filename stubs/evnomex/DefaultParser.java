// Stand-in for the protobuf-lite runtime's default-instance based parser, as the merged library pieces construct it; compile-only.
package evnomex;

public class DefaultParser implements MessageParser {
}
