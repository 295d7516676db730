/*
 * Stateless validator, shared through INSTANCE, that accepts only modes 0, 1 and 2.
 */
package unnamed;

public final class ModeFilter implements ModeValidator {
  public static final ModeValidator INSTANCE = new ModeFilter();

  @Override
  public final boolean isValidMode(int mode) {
    return mode == 0 || mode == 1 || mode == 2;
  }
}
