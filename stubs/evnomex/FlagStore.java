// Stand-in for the ads SDK's flag value store, as the merged library pieces query it; compile-only.
package evnomex;

public final class FlagStore {
    public static FlagStore instance;
    public FlagReader reader;
    public FlagStore evaluator;

    public Object get(ExperimentFlag flag) {
        return null;
    }

    public Object getValue(AdFlag flag) {
        return null;
    }
}
