/*
 * Describes a registrable component: the types it provides, its dependencies, two integer modes, a
 * factory and its published types. The constructor wraps each set in a read-only view.
 */
package evnomex;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component
{
	public final Set interfaces;
	public final Set dependencies;
	public final int instantiation;
	public final int type;
	public final ComponentFactory factory;
	public final Set publishedTypes;
	
	public Component(final HashSet principals, final HashSet dependencies, final int instantiation, final int type, final ComponentFactory factory, final HashSet publishedTypes) {
        this.interfaces = Collections.unmodifiableSet((Set<?>)principals);
        this.dependencies = Collections.unmodifiableSet((Set<?>)dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedTypes = Collections.unmodifiableSet((Set<?>)publishedTypes);
    }
	
	/**
	 * Builds a component for the fixed value o. class1 and every extra interface form the provided
	 * set, dependencies and published types stay empty, both modes are 0, and the factory is a
	 * ValueFactory holding o with 1.
	 */
	public static Component create(final Object o, final Class class1, final Class... array) {
        final HashSet<Object> set = new HashSet<Object>();
        final HashSet<Object> set2 = new HashSet<Object>();
        final HashSet<Object> set3 = new HashSet<Object>();
        set.add(class1);
        for (int length = array.length, i = 0; i < length; ++i) {
            final Class class2 = array[i];
            // Each extra interface goes through the null check before Collections.addAll adds the
            // whole array.
            Checks.checkNotNull(class2, "Null interface");
        }
        Collections.addAll(set, array);
        final ValueFactory instanceFactory = new ValueFactory(o, 1);
        // The sets are copied into fresh HashSets, so the constructor's read-only views wrap those
        // copies rather than these locals.
        return new Component(new HashSet<Object>((Collection<?>)set), new HashSet<Object>((Collection<?>)set2), 0, 0, instanceFactory, set3);
    }
	
	
	@Override
    public final String toString() {
        return "Component<" + Arrays.toString(this.interfaces.toArray()) + ">{" + this.instantiation + ", type=" + this.type + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
