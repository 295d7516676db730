/*
 * Abstract base that passes null to its parent constructor and fixes DEFAULT_FLAGS at zero.
 */
package unnamed;

public abstract class AbstractProcessingBase extends ProcessingRoot implements ProcessingContract {
   public static final int DEFAULT_FLAGS;
   static {
      DEFAULT_FLAGS = 0;
   }
   protected AbstractProcessingBase() {
      super(null);
   }
}
