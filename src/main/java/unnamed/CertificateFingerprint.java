/*
 * Abstract certificate value whose identity is the content hash of a 25-byte array fixed at
 * construction, while subclasses supply the full bytes through getCertificateBytes. Equality first
 * compares cached hashes and only then unwraps the other certificate's bytes from its binder
 * wrapper, so a hash mismatch settles the answer without touching the binder.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateFingerprint extends CertificateStub {

    public final int hash;

    public CertificateFingerprint(byte[] bytes) {
        // Only 25-byte inputs are accepted, and the hash comes from these bytes rather than from
        // getCertificateBytes.
        Checks.checkArgument(bytes.length == 25);
        hash = Arrays.hashCode(bytes);
    }

    public static byte[] toLatin1Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this branch is treated
            // as impossible.
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final int getHash() {
        return hash;
    }

    @Override
    public final BinderWrapper toBinder() {
        byte[] bytes = getCertificateBytes();
        return new ContextHolder<>(bytes);
    }

    public final boolean equals(Object obj) {
        BinderWrapper binder;
        if (obj == null || !(obj instanceof RemoteCertificate)) {
            return false;
        }
        try {
            RemoteCertificate otherFingerprint = (RemoteCertificate) obj;
            if (otherFingerprint.getHash() != hash) return false;
            binder = otherFingerprint.toBinder();
            if (binder == null) return false;
            byte[] otherBytes = (byte[]) ContextHolder.unwrap(binder);
            return Arrays.equals(getCertificateBytes(), otherBytes);
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
