// Stand-in for the ads SDK's mediation adapter record, as the merged library pieces call it; compile-only.
package evnomex;

public class AdapterInfo {
    public Object listener;
    public String adapterName;
}
