/*
 * Builds a primitive for a key by casting it to AeadKeyProto, looking up a key manager by its
 * key-value bytes and asking that manager for a new primitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManagerPrimitive
extends PrimitiveFactory {
    public KeyManagerPrimitive(Class clazz) {
        super(clazz);
    }

    @Override
    public final Object getPrimitive(KeyData key) throws GeneralSecurityException {
        return KeyManagerRegistry.forKey(((AeadKeyProto) key).getKeyValue().getBytes()).newPrimitive();
    }
}
