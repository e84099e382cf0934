// Stand-in for the crypto library's serialized key (ProtoKeySerialization), as PrimitiveRegistry creates it; compile-only.
package evnomex;

public final class KeyData {
    public static KeyData create(String typeUrl, CodedReader value, Object keyMaterialType, OutputPrefix outputPrefix, Integer idRequirement) {
        return null;
    }
}
