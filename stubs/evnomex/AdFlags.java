// Stand-in for the ads SDK's table of flags, as the merged library pieces read it; compile-only.
package evnomex;

public final class AdFlags {
    public static AdFlag INIT_FINISHED_EVENT;
    public static AdFlag directCallbackEnabled;
}
