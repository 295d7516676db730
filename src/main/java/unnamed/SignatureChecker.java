package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.util.Arrays;

import kotlin.random.Random;
import kotlin.text.Charsets;

/**
 * The app's signing certificate, which the screens compare with the certificate they expect; on
 * a mismatch they call fail, which stops them.
 */
public class SignatureChecker {
    public static final SignatureChecker INSTANCE = new SignatureChecker();
    public static final Random random = Random.Default;

    /** The signing certificate as hex characters, or "" when it can't be read. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : null;
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            return signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : "";
        } catch (Exception e) {
            Logger2.error("SignatureChecker", "read signature failed", e);
            return "";
        }
    }

    public static String readSignature(Context context) {
        return getSignature(context);
    }

    /** Records a failed comparison and stops the caller. */
    public static void fail() {
        Logger2.error("SignatureChecker", "signature check failed");
        throw new SecurityException("signature check failed");
    }

    /** Compares a slice of the signing certificate with the expected bytes, as the screens' own checks do. */
    public static void check(Context context) {
        String signature = getSignature(context);
        if (signature.length() < 33 || !Arrays.equals("".getBytes(Charsets.UTF_8), signature.substring(2, 33).getBytes(Charsets.UTF_8))) {
            fail();
        }
    }

    public static void onVerificationFailed() {
        fail();
    }

    public static void onVerifyFailed() {
        fail();
    }
}
