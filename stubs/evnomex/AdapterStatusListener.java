// Stand-in for the ads SDK's adapter status listener, as the merged library pieces call it; compile-only.
package evnomex;

public interface AdapterStatusListener {
    void onAdapterEvent(String adapter, String event);

    void onInitFinished();
}
