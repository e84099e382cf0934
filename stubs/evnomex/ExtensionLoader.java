// Stand-in for the protobuf-lite runtime's ExtensionRegistryLite, as the merged library pieces pass it; compile-only.
package evnomex;

public class ExtensionLoader {
}
