/*
 * Wraps a set of AEAD keys. Encryption uses the primary key and prepends the primary entry's
 * identifier to the ciphertext. Decryption first tries each key whose 5-byte prefix matches the
 * head of the ciphertext, then each raw key on the whole ciphertext. The first key that decrypts
 * wins, and failures fall through until a GeneralSecurityException reports that none worked.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public final class MultiKeyAead implements Aead {
    public final PrimitiveSet primitiveSet;

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        return ByteArrays.concat(this.primitiveSet.primary.getIdentifier(), ((Aead) this.primitiveSet.primary.primitive).encrypt(bArr, bArr2));
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // A ciphertext of 5 bytes or fewer cannot hold a prefix plus a body, so it goes only to
        // the raw keys.
        if (bArr.length > 5) {
            // The first 5 bytes are the key prefix
            byte[] copyOfRange = Arrays.copyOfRange(bArr, 0, 5);
            byte[] copyOfRange2 = Arrays.copyOfRange(bArr, 5, bArr.length);
            for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.primitiveSet.getPrimitive(copyOfRange)) {
                try {
                    return ((Aead) entry.primitive).decrypt(copyOfRange2, bArr2);
                } catch (GeneralSecurityException e) {
                    HandlerFactory.logger.logp(Level.INFO, "com.google.crypto.tink.aead.AeadWrapper$WrappedAead", "decrypt", "ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
                }
            }
        }
        // Raw keys get the untouched ciphertext, since no prefix was added for them.
        for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.primitiveSet.getPrimitive(ByteConstants.RAW_PREFIX)) {
            try {
                return ((Aead) entry.primitive).decrypt(bArr, bArr2);
            } catch (GeneralSecurityException unused) {
            }
        }
        throw new GeneralSecurityException("decryption failed");
    }

    public MultiKeyAead(PrimitiveSet primitiveSet2) {
        this.primitiveSet = primitiveSet2;
    }
}
