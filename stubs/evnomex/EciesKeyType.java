// Stand-in for the crypto library's Ecies key manager class, named by PrimitiveRegistry's set of key types; compile-only.
package evnomex;

public final class EciesKeyType {
}
