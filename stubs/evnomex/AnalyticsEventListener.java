// Stand-in for the media player library's analytics listener, as the merged library pieces call it; compile-only.
package evnomex;

public interface AnalyticsEventListener {
}
