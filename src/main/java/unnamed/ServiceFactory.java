/*
 * Wraps a primitive set in a WrappedPrimitiveSet; both the input class and the produced primitive
 * class are WrappedPrimitive, so wrapping keeps the same primitive type.
 */
package unnamed;

import java.util.logging.Logger;

  public final class ServiceFactory implements PrimitiveWrapper
  {
    static
    {
      Logger.getLogger(ServiceFactory.class.getName());
    }

    @Override
    public final Class getPrimitiveClass()
    {
      return WrappedPrimitive.class;
    }

    @Override
    public final Object wrap(PrimitiveSet primitiveSet)
    {
      return new WrappedPrimitiveSet(primitiveSet);
    }

    @Override
    public final Class getInputPrimitiveClass()
    {
      return WrappedPrimitive.class;
    }
  }
