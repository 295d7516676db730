/*
 * Interface for getting a primary primitive, its key set, its key and primitive classes, and a
 * per-class primitive that can throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Set;

/**
 * 原语密钥管理器接口。
 */
public interface PrimitiveKeyManager {
    Primitive getPrimaryPrimitive();
    Set getPrimitiveKeys();
    Class getKeyClass();
    Class getPrimitiveClass();
    Primitive getPrimitiveForClass(Class clazz) throws GeneralSecurityException;
}
