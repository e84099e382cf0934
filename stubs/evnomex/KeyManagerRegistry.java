// Stand-in for the crypto library's key parser registry, as PrimitiveRegistry calls it; compile-only.
package evnomex;

import java.security.GeneralSecurityException;

public final class KeyManagerRegistry {
    public static final KeyManagerRegistry INSTANCE = new KeyManagerRegistry();

    public final ProtoKey parseKey(KeyData keyData) throws GeneralSecurityException {
        return null;
    }
}
