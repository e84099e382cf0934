// Stand-in for the generated repeated-entry message of StateMessage, named by its message info; compile-only.
package evnomex;

public final class StateEntry {
}
