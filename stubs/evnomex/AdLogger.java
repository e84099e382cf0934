// Stand-in for the ads SDK's client logger, as the merged library pieces call it; compile-only.
package evnomex;

public final class AdLogger {
    public static void logException(String message, Throwable throwable) {
    }
}
