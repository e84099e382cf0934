// Stand-in for the protobuf-lite runtime's ByteString, as the merged library pieces use it; compile-only.
package evnomex;

public class CodedReader {
    public static final CodedReader EMPTY = new CodedReader();
}
