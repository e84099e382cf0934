// Stand-in for the ads SDK's listener that can hand its events to a delegate, as the merged library pieces call it; compile-only.
package evnomex;

public interface DelegatingListener {
    void setDelegate(DelegatingListener listener);
}
