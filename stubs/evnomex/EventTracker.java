// Stand-in for the ads SDK's click and overlay event tracker, as the merged library pieces call it; compile-only.
package evnomex;

public interface EventTracker {
}
