package evnomex;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Immutable description of a component: the types it provides, its dependencies and the factory
 * that builds it.
 */
public final class Component
{
	public final Set interfaces;
	public final Set dependencies;
	public final int instantiation;
	public final int type;
	public final ComponentFactory factory;
	public final Set publishedTypes;
	
	/**
	 * The given sets are wrapped read-only, not copied.
	 */
	public Component(final HashSet principals, final HashSet dependencies, final int instantiation, final int type, final ComponentFactory factory, final HashSet publishedTypes) {
        this.interfaces = Collections.unmodifiableSet(principals);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedTypes = Collections.unmodifiableSet(publishedTypes);
    }
	
	/**
	 * Builds a component that always supplies the given instance for principal and every extra
	 * interface, with no dependencies and zero instantiation and type.
	 */
	public static Component create(final Object instance, final Class principal, final Class... extraInterfaces) {
        final HashSet<Object> interfaces = new HashSet<Object>();
        final HashSet<Object> dependencies = new HashSet<Object>();
        final HashSet<Object> publishedTypes = new HashSet<Object>();
        interfaces.add(principal);
        // Any null extra interface fails before anything is added.
        for (int length = extraInterfaces.length, i = 0; i < length; ++i) {
            final Class extraInterface = extraInterfaces[i];
            Checks.checkNotNull(extraInterface, "Null interface");
        }
        Collections.addAll(interfaces, extraInterfaces);
        final ValueFactory instanceFactory = new ValueFactory(instance, 1);
        return new Component(new HashSet<Object>(interfaces), new HashSet<Object>(dependencies), 0, 0, instanceFactory, publishedTypes);
    }
	
	
	@Override
    public final String toString() {
        return "Component<" + Arrays.toString(this.interfaces.toArray()) + ">{" + this.instantiation + ", type=" + this.type + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
