// Stand-in for a provider of a DI component's table, as the merged library pieces call it; compile-only.
package evnomex;

public final class PacketBufferTask implements ScreenTask {
    public PacketBufferTask(ScreenState state, int kind) {
    }
}
