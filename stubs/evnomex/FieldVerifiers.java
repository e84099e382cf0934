// Stand-in for the protobuf-lite runtime's enum value verifier holder, as SessionMessage's message info names it; compile-only.
package evnomex;

public final class FieldVerifiers {
    public static final Object ENUM_VERIFIER = new Object();
}
