// Stand-in for the crypto library's parsed key, as PrimitiveRegistry passes it; compile-only.
package evnomex;

public class ProtoKey {
}
