// Stand-in for the mp4 parser's logger, as the merged library pieces call it; compile-only.
package evnomex;

public final class BoxLogger {
    public static BoxLogger forClass(Class<?> type) {
        return new BoxLogger();
    }

    public void debug(String message) {
    }
}
