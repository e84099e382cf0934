// Stand-in for the merged library's service host that owns a worker, as FlushAction uses it; compile-only.
package evnomex;

public class ServiceHost {
    public Worker worker;

    public static void checkInitialized(Worker worker) {
        if (worker == null) throw new IllegalStateException("Not initialized");
    }
}
