// Stand-in for the shrunk protobuf-lite ExtensionRegistryLite, as ConfigMessage2.parseFrom takes it; compile-only.
package evnomex;

public class x93 {
}
