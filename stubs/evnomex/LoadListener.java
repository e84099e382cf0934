// Stand-in for the ads SDK's load listener interface, as the merged library pieces implement it; compile-only.
package evnomex;

public interface LoadListener {
    void onLoadStarted(String loadId, LoadEventType type);

    void onLoadFailed(LoadEventType type, String loadId, Throwable throwable);

    void onLoadFinished(String loadId, LoadEventType type);

    void onLoadProgress(String loadId);
}
