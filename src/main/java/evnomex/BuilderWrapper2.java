/*
 * Builder subclass that only hands its message to the GeneratedBuilder constructor.
 */
package evnomex;

public final class BuilderWrapper2 extends GeneratedBuilder {
    public BuilderWrapper2(ProtoMessage message) {
        super(message);
    }
}
