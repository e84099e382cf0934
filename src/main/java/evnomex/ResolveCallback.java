/*
 * Empty interface that declares no methods for its implementers.
 */
package evnomex;

public interface ResolveCallback
{
}
