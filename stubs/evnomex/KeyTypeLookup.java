// Stand-in for the crypto library's type-URL to key-type-info map, as PrimitiveRegistry queries it; compile-only.
package evnomex;

public final class KeyTypeLookup {
    public static final KeyTypeLookup INSTANCE = new KeyTypeLookup();

    public final Object get(String typeUrl) {
        return null;
    }
}
