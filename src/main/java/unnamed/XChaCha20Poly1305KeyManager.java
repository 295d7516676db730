/*
 * Key type manager for XChaCha20-Poly1305 keys that produce Aead primitives. It names the key type
 * URL, parses keys from bytes, checks their version and length, and supplies a factory that makes
 * new keys from key formats.
 */
package unnamed;

import java.security.GeneralSecurityException;

  public final class XChaCha20Poly1305KeyManager extends ProtoKeyTypeManager
  {
    public XChaCha20Poly1305KeyManager()
    {
      super(XChaCha20Poly1305KeyProto.class, new PrimitiveCreator(Aead.class));
    }

    @Override
    public final ProtoKeyFactory keyFactory()
    {
      return new XChaCha20Poly1305KeyFormatFactory(this, XChaCha20Poly1305KeyFormatProto.class);
    }

    @Override
    public final int keyMaterialType()
    {
      // A fixed material-type code reported to the base class.
      return 3;
    }

    @Override
    public final String getKeyType()
    {
      return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    }

    @Override
    public final ProtoMessage parseKey(ProtoBytes bytes)
    {
      return XChaCha20Poly1305KeyProto.parseFrom(bytes, ProtoExtensionRegistry.getEmptyRegistry());
    }

    @Override
    public final void validateKey(ProtoMessage key) throws GeneralSecurityException
    {
      XChaCha20Poly1305KeyProto xChaChaKey = (XChaCha20Poly1305KeyProto) key;
      KeyValidators.validateVersion(xChaChaKey.getVersion(), 0);
      // After the version check against 0, the key must be exactly 32 bytes long; a 16-byte key,
      // for example, is rejected with a GeneralSecurityException.
      if (xChaChaKey.getKeyValue().size() != 32)
      {
        throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
      }
    }

  }
