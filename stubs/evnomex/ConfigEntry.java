// Stand-in for the generated repeated-entry message of ConfigMessage, named by its message info; compile-only.
package evnomex;

public final class ConfigEntry {
}
