// Stand-in for the ads SDK's load timing record, as the merged library pieces use it; compile-only.
package evnomex;

public final class LoadTimer {
    public final Object rendererStartLock = new Object();
    public final Object loadStartLock = new Object();
    public final Object rendererDurationLock = new Object();
    public long rendererStartTime;
    public long loadStartTime;
    public long rendererDuration;

    public long getDelay() {
        return 0L;
    }

    public long getStartTime() {
        return rendererStartTime;
    }
}
