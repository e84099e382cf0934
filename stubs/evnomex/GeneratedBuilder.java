// Stand-in for the protobuf-lite runtime's message builder base (GeneratedMessageLite.Builder), as the merged library pieces call it; compile-only.
package evnomex;

public abstract class GeneratedBuilder {
    public Object instance;

    public GeneratedBuilder(GeneratedMessage message) {
        this.instance = message;
    }

    public GeneratedBuilder(ProtoMessage message) {
        this.instance = message;
    }

    /**
     * Empty here; protobuf copies the message before its first change.
     */
    public final void copyOnWrite() {
    }

    public final Object build() {
        return instance;
    }
}
