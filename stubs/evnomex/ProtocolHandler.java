// Stand-in for the merged library's protocol handler preset, as ProtocolConstants creates it; compile-only.
package evnomex;

public final class ProtocolHandler {
    public ProtocolHandler(int kind) {
    }
}
