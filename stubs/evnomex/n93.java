// Stand-in for the shrunk protobuf-lite ByteString, as ConfigMessage2.parseFrom takes it; compile-only.
package evnomex;

public class n93 {
}
