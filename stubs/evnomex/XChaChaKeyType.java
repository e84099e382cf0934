// Stand-in for the crypto library's XChaCha key manager class, named by PrimitiveRegistry's set of key types; compile-only.
package evnomex;

public final class XChaChaKeyType {
}
