/*
 * Creates, checks and parses key formats for the key factory base class. validateKeyFormat checks
 * the size and then the params, parseKeyFormat reads a format from bytes, and createKey turns a
 * format into a new key holding freshly generated random key bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;

  public final class KeyProtoConverter extends ProtoKeyFactory
  {

      public KeyProtoConverter(KeyManager keyManager, Class keyFormatClass)
      {
          super(keyFormatClass);
      }

      @Override
      public final ProtoMessage createKey(ProtoMessage keyFormat)
      {
          return buildKey((KeyFormatProto) keyFormat);
      }

      public static final KeyProto buildKey(KeyFormatProto keyFormat)
      {
          // Before each of the three setters the builder's isBuilt flag is checked; if it is set,
          // copyOnWrite runs and the flag is cleared, so the setters never change an instance that
          // is still marked as built.
          MessageBuilder builder = KeyProto.newBuilder();
          KeyParams params = keyFormat.getParams();
          if (builder.isBuilt)
          {
              builder.copyOnWrite();
              builder.isBuilt = false;
          }
          KeyProto.setParams((KeyProto) builder.instance, params);
          // The key length comes from the format: a size of 32 yields 32 random bytes, all copied
          // (offset 0, length 32) into the key value.
          byte[] keyBytes = RandomBytes.generate(keyFormat.getKeySize());
          ProtoBytes keyValue = ProtoBytes.copyFrom(keyBytes, 0, keyBytes.length);
          if (builder.isBuilt)
          {
              builder.copyOnWrite();
              builder.isBuilt = false;
          }
          KeyProto.setKeyValue((KeyProto) builder.instance, keyValue);
          if (builder.isBuilt)
          {
              builder.copyOnWrite();
              builder.isBuilt = false;
          }
          KeyProto.setDefaultVersion((KeyProto) builder.instance);
          return (KeyProto) builder.build();
      }

      @Override
      public final void validateKeyFormat(ProtoMessage keyFormat) throws GeneralSecurityException
      {
          KeyFormatProto format = (KeyFormatProto) keyFormat;
          KeyValidators.validateKeySize(format.getKeySize());
          KeyManager.validateParams(format.getParams());
      }

      @Override
      public final ProtoMessage parseKeyFormat(ProtoBytes bytes)
      {
          return KeyFormatProto.parseFrom(bytes, ProtoExtensionRegistry.getEmptyRegistry());
      }
  }
