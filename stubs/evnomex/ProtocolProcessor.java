// Stand-in for the merged library's protocol processor preset, as ProtocolConstants creates it; compile-only.
package evnomex;

public final class ProtocolProcessor {
    public ProtocolProcessor(int kind) {
    }
}
