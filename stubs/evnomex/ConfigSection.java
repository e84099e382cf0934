// Stand-in for the generated config message that ConfigMessage2 holds; compile-only.
package evnomex;

public final class ConfigSection {
    public static ConfigSection getDefaultInstance() {
        return null;
    }
}
