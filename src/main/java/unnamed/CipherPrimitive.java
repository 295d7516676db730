/*
 * Cipher contract: decrypt input under a key, nonce and associated data, report the nonce length,
 * and generate IVs.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface CipherPrimitive {
   byte[] decrypt(byte[] key, byte[] nonce, byte[] input, byte[] associatedData) throws GeneralSecurityException;

   int getNonceLength();

   byte[] generateIv() throws GeneralSecurityException;
}
