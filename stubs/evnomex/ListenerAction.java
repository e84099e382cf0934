// Stand-in for the ads SDK's deferred listener call by kind, as the merged library pieces call it; compile-only.
package evnomex;

public final class ListenerAction {
    public ListenerAction(int kind, byte flag) {
    }
}
