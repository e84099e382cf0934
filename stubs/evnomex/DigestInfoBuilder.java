// Stand-in for DigestInfo's generated builder; compile-only.
package evnomex;

public final class DigestInfoBuilder extends GeneratedBuilder {
    public DigestInfoBuilder(DigestInfo message) {
        super(message);
    }
}
