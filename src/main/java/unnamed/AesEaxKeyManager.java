/*
 * Tells its superclass zf6 how to handle one key type: the constructor registers jh6 with an hd6
 * over fb6, a() builds an id6 factory for lh6, c() names the type, b() parses bytes into a jh6,
 * and d() checks a parsed jh6. The static i() builds an lh6 format that holds an nh6 parameter
 * block, then pairs it with the tag size in an xf6.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Key manager for {@code AesEaxKey} keys.
 */
public final class AesEaxKeyManager extends zf6 {
  private static final int VERSION = 0;

  public AesEaxKeyManager() {
    super(jh6.class, new hd6(fb6.class));
  }

  @Override
  public int f() {
    return 3;
  }

  @Override
  public yf6 a() {
    return new id6(this, lh6.class);
  }

  @Override
  public String c() {
    return "type.googleapis.com/google.crypto.tink.AesEaxKey";
  }

  @Override
  public no6 b(dm6 byteString)
        throws GeneralSecurityException {
    return jh6.z(byteString, qm6.a());
  }

  /** @throws GeneralSecurityException if {@code keyFormat} is invalid. */
  @Override
  public void d(no6 keyFormat)
      throws GeneralSecurityException {
    jh6 eaxKeyFormat =
        (jh6) keyFormat;
    kl6.b(eaxKeyFormat.w(), VERSION);
    kl6.a(eaxKeyFormat.B().n());
    // Only IV sizes of 12 and 16 pass this check; a size of 8 or 24, for example, throws here.
    if (eaxKeyFormat.A().w() != 12
        && eaxKeyFormat.A().w() != 16) {
      throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
    }
  }

  /** Creates a key format with the given key size. */
  public static xf6 i(
      int keySize,
      int ivSize,
      int tagSize) {
    cn6 formatBuilder = lh6.x();
    if (formatBuilder.w) {
      formatBuilder.p();
      formatBuilder.w = false;
    }
    lh6.C((lh6) formatBuilder.v, keySize);
    cn6 paramsBuilder = nh6.x();
    if (paramsBuilder.w) {
      paramsBuilder.p();
      paramsBuilder.w = false;
    }
    nh6.A((nh6) paramsBuilder.v, ivSize);
    nh6 params = (nh6) paramsBuilder.n();
    if (formatBuilder.w) {
      formatBuilder.p();
      formatBuilder.w = false;
    }
    lh6.B((lh6) formatBuilder.v, params);
    lh6 format = (lh6) formatBuilder.n();
    // tagSize is written into neither lh6 nor nh6; it is carried only by the returned xf6.
    return new xf6(format, tagSize);
  }
}
