package evnomex;

/**
 * A thumbnail asked of the server and not yet answered, by the request's row index (width),
 * second index (height) and sequence (variant). The art cache keeps the last 20 so a row is not
 * asked for twice while its answer is on the way.
 */
public final class RecentRequest {
    public final int width;
    public final int height;
    public final byte variant;

    public RecentRequest(int width, int height, byte variant) {
        this.width = width;
        this.height = height;
        this.variant = variant;
    }
}
