// Stand-in for a copy of the protobuf-lite runtime's message builder base, as DelegatingWrapper extends it; compile-only.
package evnomex;

public abstract class BuilderBase {
    public BuilderBase(MessageBase message) {
    }
}
