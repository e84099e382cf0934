package evnomex;

/**
 * A thumbnail asked of the server and not yet answered, by the request's row index, second
 * index and sequence. The art cache keeps the last 20 so a row is not
 * asked for twice while its answer is on the way.
 */
public final class RecentRequest {
    /**
     * The three fields together name one request; a thumbnail answer echoes all three.
     */
    public final int index;
    public final int second;
    public final byte sequence;

    public RecentRequest(int index, int second, byte sequence) {
        this.index = index;
        this.second = second;
        this.sequence = sequence;
    }
}
