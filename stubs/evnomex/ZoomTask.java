// Stand-in for a provider of a DI component's table, as the merged library pieces call it; compile-only.
package evnomex;

public final class ZoomTask implements ScreenTask {
    public ZoomTask(ScreenState state, int kind) {
    }
}
