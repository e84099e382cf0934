// Stand-in for the crypto library's AesSiv key manager class, named by PrimitiveRegistry's set of key types; compile-only.
package evnomex;

public final class AesSivKeyType {
}
