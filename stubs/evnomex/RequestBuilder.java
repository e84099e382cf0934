// Stand-in for ProtoRequest's generated builder; compile-only.
package evnomex;

public final class RequestBuilder extends GeneratedBuilder {
    public RequestBuilder(ProtoRequest message) {
        super(message);
    }
}
