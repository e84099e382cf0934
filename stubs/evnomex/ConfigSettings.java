// Stand-in for the generated settings message that ProtoConfig holds; compile-only.
package evnomex;

public final class ConfigSettings {
    public static ConfigSettings getDefaultInstance() {
        return null;
    }
}
