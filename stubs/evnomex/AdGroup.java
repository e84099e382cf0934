// Stand-in for the media library's ad group, as the merged library pieces construct and read it; compile-only.
package evnomex;

public final class AdGroup {
    public final long timeUs;
    public final int[] states;
    public final AdItem[] items;
    public final long[] durationsUs;

    public AdGroup(long timeUs, int[] states, AdItem[] items, long[] durationsUs) {
        this.timeUs = timeUs;
        this.states = states;
        this.items = items;
        this.durationsUs = durationsUs;
    }
}
