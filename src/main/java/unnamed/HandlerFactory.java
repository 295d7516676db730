/*
 * Instance factory that reports WrappedPrimitive as both the supported and the target class, and
 * builds a MultiKeyAead from each given primitive set.
 */
package unnamed;

import java.util.logging.Logger;

public final class HandlerFactory implements InstanceFactory {

    public static final Logger logger = Logger.getLogger(HandlerFactory.class.getName());

    public HandlerFactory() {
    }

    @Override
    public final Class getSupportedClass() {
        return WrappedPrimitive.class;
    }

    @Override
    public final Class getTargetClass() {
        return WrappedPrimitive.class;
    }

    @Override
    public final Object newInstance(PrimitiveSet primitiveSet) {
        return new MultiKeyAead(primitiveSet);
    }

}
