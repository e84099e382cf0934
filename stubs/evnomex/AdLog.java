// Stand-in for the ads SDK's logger, as the merged library pieces call it; compile-only.
package evnomex;

public final class AdLog {
    public static void warn(String message) {
    }
}
