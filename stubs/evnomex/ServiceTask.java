// Stand-in for a DI-provided object built from its module, as the merged library pieces call it; compile-only.
package evnomex;

public final class ServiceTask {
    public ServiceTask(ServiceModule module, int kind) {
    }
}
