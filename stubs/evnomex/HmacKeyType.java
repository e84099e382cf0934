// Stand-in for the crypto library's Hmac key manager class, named by PrimitiveRegistry's set of key types; compile-only.
package evnomex;

public final class HmacKeyType {
}
