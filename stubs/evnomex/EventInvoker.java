// Stand-in for a listener-set event invoker interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface EventInvoker {
    void handleEvent(Object listener);
}
