// Stand-in for the ads SDK's service registry, as the merged library pieces read it; compile-only.
package evnomex;

public final class AppServices {
    public static AppServices instance;
    public static FlagStore flags;
    public FlagStore flagStore;
}
