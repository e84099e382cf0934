// Stand-in for SessionMessage's generated builder; compile-only.
package evnomex;

public final class SessionMessageBuilder extends GeneratedBuilder {
    public SessionMessageBuilder(SessionMessage message) {
        super(message);
    }
}
