// Stand-in for StateMessage's generated builder; compile-only.
package evnomex;

public final class Wrapper extends GeneratedBuilder {
    public Wrapper(StateMessage message) {
        super(message);
    }
}
