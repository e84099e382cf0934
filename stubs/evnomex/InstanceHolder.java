// Stand-in for a DI instance holder, as the merged library pieces call it; compile-only.
package evnomex;

public class InstanceHolder {
    public Object instance;
}
