// Stand-in for a provider of a DI component's table, as the merged library pieces call it; compile-only.
package evnomex;

public final class ToggleTask implements ScreenTask {
    public ToggleTask(ScreenState state, int kind) {
    }
}
