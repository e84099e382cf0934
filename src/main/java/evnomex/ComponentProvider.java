/*
 * Declares lookup of a TypeProvider by class, plus a presence check.
 */
package evnomex;

public interface ComponentProvider
{
    TypeProvider getProvider (final Class type);
    boolean hasProvider (final Class type);
}
