// Stand-in for the ads SDK's flag store, as the merged library pieces call it; compile-only.
package evnomex;

public final class FlagStore {
    public static FlagStore instance;
    public FlagReader reader;
}
