/*
 * Builder that starts from the given generated message by passing it to GeneratedBuilder.
 */
package evnomex;

public final class BuilderWrapper extends GeneratedBuilder {
    public BuilderWrapper(GeneratedMessage message) {
        super(message);
    }
}
