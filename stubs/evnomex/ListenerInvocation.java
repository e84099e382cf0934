// Stand-in for the ads SDK's listener call by kind, as the merged library pieces call it; compile-only.
package evnomex;

public final class ListenerInvocation {
    public ListenerInvocation(int kind) {
    }
}
