// Stand-in for a merged library's status monitor, as DispatchReceiver's mode 4 calls it; compile-only.
package evnomex;

public interface StatusMonitor {
    void update(int status);
}
