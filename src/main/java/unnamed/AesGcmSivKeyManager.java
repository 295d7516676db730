/*
 * Manages AES-GCM-SIV keys stored as SivKey messages: it parses serialized keys, checks their
 * version and key length, and builds key formats, while key and AEAD primitive creation go to the
 * indexed factories set up in keyFactory and the constructor.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AesGcmSivKeyManager extends ProtoKeyManager {
  @Override
  public ProtoKeyFactory keyFactory() {
    return new IndexedKeyFactory(this, SivKeyFormat.class, 0);
  }

  @Override
  public ProtoMessage parseKey(ByteBlock key) {
    return SivKey.parseFrom(key, ProtoRegistry.getDefault());
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.AesGcmSivKey";
  }

  @Override
  public void validateKey(ProtoMessage key) throws GeneralSecurityException {
    SivKey keyProto = (SivKey) key;
    // Passes 0 as the version to check against; the size check uses the byte count of the stored
    // key value.
    KeyValidators.validateVersion(keyProto.getVersion(), 0);
    KeyValidators.validateKeySize(keyProto.getKeyValue().size());
  }

  @Override
  public int keyMaterialType() {
    return 3;
  }


  public AesGcmSivKeyManager() {
    super(SivKey.class, new IndexedPrimitiveFactory(AeadPrimitive.class, 0));
  }

  /** Builds a key format with the given key size. */
  public static KeyFormatSpec createKey(int keySize, int keyId) {
    ProtoBuilder builder = SivKeyFormat.newBuilder();
    // copyOnWrite runs only on a builder already marked built, and the flag is cleared afterwards
    // so the setter below edits the builder's own instance.
    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }
    SivKeyFormat.setKeySize((SivKeyFormat) builder.instance, keySize);
    SivKeyFormat format = (SivKeyFormat) builder.build();
    return new KeyFormatSpec(format, keyId);
  }
}
