/*
 * Checked exception that carries only a cause; the two factories wrap an IOException or a
 * RuntimeException. Because the message is passed explicitly as null, getMessage returns null
 * instead of the cause's text.
 */
package unnamed;

import java.io.IOException;

public final class WrappedException3 extends Exception {
   public WrappedException3(Throwable cause) {
      super(null, cause);
   }

   public static WrappedException3 wrapIo(IOException ex) {
      return new WrappedException3(ex);
   }

   public static WrappedException3 wrapRuntime(RuntimeException ex) {
      return new WrappedException3(ex);
   }
}
