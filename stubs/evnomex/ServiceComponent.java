// Stand-in for the merged library's owned-component base that FlushAction extends (distinct from the app's LibraryModel); compile-only.
package evnomex;

public abstract class ServiceComponent {
    public final Object owner;

    public ServiceComponent(Object owner) {
        this.owner = owner;
    }

    public abstract void flush();
}
