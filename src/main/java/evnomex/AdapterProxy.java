/*
 * Exposes the inherited target's label by casting it to LabelSource, so getLabel throws
 * ClassCastException for any other target.
 */
package evnomex;

public final class AdapterProxy extends ProxyBase
{
    public String getLabel()
    {
        return ((LabelSource) target).getLabel();
    }

    public AdapterProxy (final ProxyOwner owner)
    {
        super (owner);
    }
}
