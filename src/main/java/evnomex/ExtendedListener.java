/*
 * Adds no members to ListenerBase; implementing it means implementing only that.
 */
package evnomex;

public interface ExtendedListener extends ListenerBase {
}
