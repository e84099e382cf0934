// Stand-in for ProtoConfig's generated builder; compile-only.
package evnomex;

public final class ProtoConfigBuilder extends GeneratedBuilder {
    public ProtoConfigBuilder(ProtoConfig message) {
        super(message);
    }
}
