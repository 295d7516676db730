/*
 * Encrypts with the cipher, then runs the MAC over the associated data, the ciphertext and the
 * associated data's bit length, and returns the ciphertext followed by a tag of tagSize bytes.
 * Decryption splits off the tag, rebuilds the same MAC input and decrypts only after verifyTag
 * returns.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * This class implements the Encrypt-then-MAC AEAD construction.
 */
public final class EncryptThenMacAead implements Aead {

  public final SymmetricCipher cipher;
  public final MessageAuthenticator mac;
  /**
   * Length in bytes of the tag at the end of every output; decrypt uses it to split its input.
   */
  public final int tagSize;

  public EncryptThenMacAead(SymmetricCipher cipher, MessageAuthenticator mac, int tagSize) {
    this.cipher = cipher;
    this.mac = mac;
    this.tagSize = tagSize;
  }

  @Override
  public final byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {
    byte[] ciphertext = cipher.encrypt(plaintext);
    ByteBuffer dataLength = ByteBuffer.allocate(8);
    // Bit length of the associated data as an 8-byte big-endian long, e.g. 16 bytes give 128; it
    // binds the boundary between associated data and ciphertext into the tag.
    dataLength.putLong((associatedData == null ? 0 : associatedData.length) * 8L);
    byte[] output = ByteArrays.concat(associatedData, ciphertext, Arrays.copyOf(dataLength.array(), 8));
    byte[] tag = mac.computeTag(output);
    return ByteArrays.concat(ciphertext, tag);
  }

  @Override
  public final byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException {

    // An input shorter than a tag cannot hold one; an input exactly tagSize long yields an empty
    // ciphertext.
    if (ciphertext.length < tagSize) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    byte[] ct = Arrays.copyOfRange(ciphertext, 0, ciphertext.length - this.tagSize);
    byte[] tag = Arrays.copyOfRange(ciphertext, ciphertext.length - this.tagSize, ciphertext.length);
    byte[] aad = associatedData;
    if (aad == null) {
      // Null associated data is treated as empty, which matches the zero length that encrypt uses
      // for null.
      aad = new byte[0];
    }
    ByteBuffer dataLength = ByteBuffer.allocate(8);
    dataLength.putLong(aad.length * 8L);
    byte[] input = ByteArrays.concat(aad, ct, Arrays.copyOf(dataLength.array(), 8));
    mac.verifyTag(tag, input);
    // Now that the mac has been correctly verified, decrypt
    byte[] plaintext = cipher.decrypt(ct);
    return plaintext;
  }

}
