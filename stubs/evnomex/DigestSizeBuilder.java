// Stand-in for DigestSize's generated builder; compile-only.
package evnomex;

public final class DigestSizeBuilder extends GeneratedBuilder {
    public DigestSizeBuilder(DigestSize message) {
        super(message);
    }
}
