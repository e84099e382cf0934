// Stand-in for ConfigMessage's generated builder; compile-only.
package evnomex;

public final class ConfigMessageBuilder extends GeneratedBuilder {
    public ConfigMessageBuilder(ConfigMessage message) {
        super(message);
    }
}
