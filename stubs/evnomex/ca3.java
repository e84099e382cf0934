// Stand-in for the shrunk protobuf-lite default-instance based parser, as ConfigMessage2 constructs it; compile-only.
package evnomex;

public class ca3 implements fb3 {
}
