// Stand-in for ProtoResponse's generated builder; compile-only.
package evnomex;

public final class ResponseBuilder extends GeneratedBuilder {
    public ResponseBuilder(ProtoResponse message) {
        super(message);
    }
}
