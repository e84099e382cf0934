// Stand-in for the crypto library's per-key-type entry (type URL, key material type, primitive class), as PrimitiveRegistry reads it; compile-only.
package evnomex;

public final class KeyTypeInfo {
    public String typeUrl;
    public Object keyMaterialType;
    public Class primitiveClass;
}
