// Stand-in for the crypto library's Prf key manager class, named by PrimitiveRegistry's set of key types; compile-only.
package evnomex;

public final class PrfKeyType {
}
