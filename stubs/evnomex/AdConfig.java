// Stand-in for the ads SDK's ad configuration, as the merged library pieces call it; compile-only.
package evnomex;

public class AdConfig {
    public StateHolder stateHolder;
}
