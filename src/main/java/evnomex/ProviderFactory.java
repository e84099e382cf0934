/*
 * Builds a new task object from the instance held by owner, chosen by kind: 0 gives a ModuleTask,
 * 1 a ConnectionDaoTask and any other kind a ServiceTask.
 */
package evnomex;

public final class ProviderFactory implements SetSourceFactory {
    public final int kind;
    public final InstanceHolder owner;

    public ProviderFactory(InstanceHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the held instance is not the module type
                // that the kind expects.
                return new ModuleTask((TaskModule) this.owner.instance, 23);
            case 1:
                return new ConnectionDaoTask((ConnectionModule) this.owner.instance, 25);
            default:
                return new ServiceTask((ServiceModule) this.owner.instance, 3);
        }
    }
}
