// Stand-in for a provider of a DI component's table, as the merged library pieces call it; compile-only.
package evnomex;

public final class ClearTask implements ScreenTask {
    public ClearTask(ScreenState state, int kind) {
    }
}
