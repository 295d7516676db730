/*
 * Small static helpers: a suffix lookup by style number, linear scaling for floats and ints, a
 * one-entry Bundle builder, and a labeled StringBuilder append. Two shared instances serve as
 * RxJava Action callbacks.
 */
package unnamed;

import android.os.Bundle;

import com.fenneno.collagemaker.fragment.stickerfragment.CutoutStickerPanel;

public final class Util implements io.reactivex.rxjava3.functions.Action {

    public static final Util INSTANCE = new Util();

    public static final Util ALT_INSTANCE = new Util();

    /**
     * Accepts styles 1 through 6; for any other value, throw null raises a NullPointerException.
     */
    public static String getSuffixForStyle(int i) {
        switch (i) {
            case 1:
                return "_as";
            case 2:
                return "_astui";
            case 3:
                return "_astfd";
            case 4:
                return "_asti";
            case 5:
                return "_fs";
            case 6:
                return "_bs";
            default:
                throw null;
        }
    }

    /**
     * Computes offset + (value - start) * scale; for value 5, start 2, scale 3 and offset 1 the
     * result is 1 + 9 = 10.
     */
    public static float lerp(float value, float start, float scale, float offset) {
        return offset + ((value - start) * scale);
    }

    /**
     * The product is computed in int before dividing, so it can overflow, and the division
     * truncates toward zero: value 7, scale 3, divisor 2, offset 1 gives 21 / 2 = 10, plus 1 = 11.
     * A divisor of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return (value * scale) / divisor + offset;
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void appendLabeled(StringBuilder target, String prefix, long value, String suffix) {
        target.append(prefix).append(value).append(suffix);
    }

    /**
     * Reads a static field of CutoutStickerPanel and discards the value.
     */
    @Override
    public void run() {
        int i = CutoutStickerPanel.defaultPosition;
    }
}
