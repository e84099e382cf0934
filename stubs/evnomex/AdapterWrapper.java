// Stand-in for the ads SDK's mediation adapter wrapper, as the merged library pieces call it; compile-only.
package evnomex;

public class AdapterWrapper {
    public Object listener;
}
