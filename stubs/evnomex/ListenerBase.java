// Stand-in for the merged library's base listener interface, as ExtendedListener extends it; compile-only.
package evnomex;

public interface ListenerBase {
}
