/*
 * Holds one mutable Settings reference in a public field that any code can read or replace.
 */
package evnomex;

public final class ConfigHolder
{
    public Settings settings;
}
