// Stand-in for ConfigMessage2's generated builder; compile-only.
package evnomex;

public final class ConfigMessage2Builder extends GeneratedBuilder {
    public ConfigMessage2Builder(ConfigMessage2 message) {
        super(message);
    }
}
