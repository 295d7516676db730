/*
 * Wraps one Primitive as a PrimitiveKeyManager. The supported key set is just the adapter's
 * primitiveClass, and only that class retrieves the adapter. getKeyClass returns null.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class PrimitiveAdapterHolder  implements PrimitiveKeyManager {
    public final Primitive adapter;

    @Override
    public final Class getPrimitiveClass() {
        // This is the adapter's runtime class, which can differ from the primitiveClass used as
        // its key.
        return this.adapter.getClass();
    }

    @Override
    public final Set getPrimitiveKeys() {
        // The cast requires the adapter to be a PrimitiveEntry; otherwise a ClassCastException is
        // thrown here and in getPrimitiveForClass.
        Set keys = Collections.singleton(((PrimitiveEntry) this.adapter).primitiveClass);
        return keys;
    }

    @Override
    public final Primitive getPrimitiveForClass(Class clazz) {
        // Any class other than primitiveClass throws InternalError, so callers must check
        // getPrimitiveKeys first.
        if (!((PrimitiveEntry) this.adapter).primitiveClass.equals(clazz)) {
            throw new InternalError("This should never be called, as we always first check supportedPrimitives.");
        } else {
            return this.adapter;
        }
    }

    public PrimitiveAdapterHolder(Primitive adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Class getKeyClass() {
        return null;
    }

    @Override
    public final Primitive getPrimaryPrimitive() {
        return this.adapter;
    }
}
