// Stand-in for the crypto library's key handle (type URL and serialized key), as PrimitiveRegistry reads it; compile-only.
package evnomex;

public class KeysetHandle {
    public final String getTypeUrl() {
        return null;
    }

    public final CodedReader getValue() {
        return null;
    }
}
