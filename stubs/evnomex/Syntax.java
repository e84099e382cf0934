// Stand-in for the protobuf-lite runtime's field syntax marker, as ConfigMessage's message info names it; compile-only.
package evnomex;

public enum Syntax {
    DEFAULT
}
