// Stand-in for the crypto library's primitive constructor registry, as PrimitiveRegistry calls it; compile-only.
package evnomex;

import java.security.GeneralSecurityException;

public final class PrimitiveSetHolder {
    public static final PrimitiveSetHolder INSTANCE = new PrimitiveSetHolder();

    public final Object getPrimitive(ProtoKey key, Class primitiveClass) throws GeneralSecurityException {
        return null;
    }
}
