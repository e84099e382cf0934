// Stand-in for a merged library's broadcast-driven dispatcher, as DispatchReceiver's mode 0 calls it; compile-only.
package evnomex;

public interface EventDispatcher {
    void dispatch();
}
