// Stand-in for the ads SDK's flag table, as the merged library pieces call it; compile-only.
package evnomex;

public final class Flags {
    public static Object overlayTrackingEnabled;
}
