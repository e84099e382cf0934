// Stand-in for a provider of a DI component's table, also built from its module, as the merged library pieces call it; compile-only.
package evnomex;

public final class ConnectionDaoTask implements ScreenTask {
    public ConnectionDaoTask(ScreenState state, int kind) {
    }

    public ConnectionDaoTask(ConnectionModule module, int kind) {
    }
}
