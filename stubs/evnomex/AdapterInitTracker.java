// Stand-in for the ads SDK's adapter initialization tracker, as the merged library pieces use it; compile-only.
package evnomex;

public final class AdapterInitTracker {
    public boolean completed;
    public boolean finished;
    public long startTimeMs;
    public InitEventLogger eventLogger;
    public AdapterStatusListener statusListener;
    public InitResult initResult;

    public void recordAdapterStatus(String adapter, int latencyMs, String description, boolean ready) {
    }
}
