// Stand-in for the shrunk protobuf-lite Parser interface, as ConfigMessage2 names it; compile-only.
package evnomex;

public interface fb3 {
}
