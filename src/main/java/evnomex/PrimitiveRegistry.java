/*
 * Turns a stored key into a cryptographic primitive: the key's type URL selects type information,
 * which must name exactly the requested primitive class, then the serialized key is wrapped as key
 * data with a RAW output prefix, parsed by the key manager registry, and handed to the primitive
 * holder to build the result. A class mismatch throws GeneralSecurityException naming the
 * requested and supported classes.
 */
package evnomex;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public abstract class PrimitiveRegistry {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Logger.getLogger(PrimitiveRegistry.class.getName());
        new ConcurrentHashMap<>();
        HashSet set = new HashSet<Class>();
        set.add(AeadKeyType.class);
        set.add(AesGcmKeyType.class);
        set.add(HmacKeyType.class);
        set.add(EciesKeyType.class);
        set.add(AesCtrKeyType.class);
        set.add(ChaChaKeyType.class);
        set.add(XChaChaKeyType.class);
        set.add(AesSivKeyType.class);
        set.add(PrfKeyType.class);
        Collections.unmodifiableSet(set);
    }

    /**
     * Creates a primitive of the requested class from the given key.
     */
    public static Object getPrimitive(KeysetHandle handle, Class classObject) throws GeneralSecurityException
    {
        String typeUrl = handle.getTypeUrl();
        CodedReader serializedKey = handle.getValue();

        KeyTypeInfo keyTypeInfo = (KeyTypeInfo) KeyTypeLookup.INSTANCE.get(typeUrl);
        Class primitiveClass = keyTypeInfo.primitiveClass;
        // Exact class equality, so asking for a superclass or interface of the supported primitive
        // class is rejected.
        if (primitiveClass.equals(classObject)) {
            KeyData keyData = KeyData.create(
                    keyTypeInfo.typeUrl,
                    serializedKey,
                    keyTypeInfo.keyMaterialType,
                    OutputPrefix.RAW,
                    null);
            // Parsing happens only after the class check passes, so a mismatched request never
            // touches the key bytes.
            ProtoKey protoKey = KeyManagerRegistry.INSTANCE.parseKey(keyData);
            return PrimitiveSetHolder.INSTANCE.getPrimitive(protoKey, primitiveClass);
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Primitive type ");
            message.append(classObject.getName());
            message.append(" not supported by key manager of type ");
            message.append(KeyTypeInfo.class);
            message.append(", which only supports: ");
            message.append(primitiveClass.toString());
            throw new GeneralSecurityException(message.toString());
        }
    }

}
