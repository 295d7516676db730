package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display metrics without a context, and the linear mappings used by seek bars and progress
 * reports: value / max * range + offset.
 */
public class DisplayUtil {

    /**
     * Metrics of the whole device display (system resources).
     */
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getMetrics() {
        return getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Maps a seek bar progress onto [min, min + range]: progress 50 of 100 with range 70 and min 5
     * gives 40.
     */
    public static float mapProgress(int progress, float max, float range, float min) {
        return progress / max * range + min;
    }

    public static float scaleProgress(int progress, float max, float range, float min) {
        return mapProgress(progress, max, range, min);
    }

    public static float scaleAndOffset(int progress, float max, float range, float min) {
        return mapProgress(progress, max, range, min);
    }

    public static float progressToValue(int progress, float max, float range, float min) {
        return mapProgress(progress, max, range, min);
    }

    /**
     * Progress after step of total steps, inside a share of range that starts at start: step 2 of
     * 4 with range 60 and start 5 gives 35.
     */
    public static float calcProgress(float step, int total, float range, float start) {
        return step / total * range + start;
    }

    /**
     * Same mapping for the save progress: drawn items of total fill range, starting at start.
     */
    public static float computeAngle(int drawn, float total, float range, float start) {
        return drawn / total * range + start;
    }

    /**
     * length scaled by numerator / denominator, plus offset: 900 * 2 / 3 + 10 gives 610.
     */
    public static float scaledLength(float length, float denominator, float numerator, float offset) {
        return length / denominator * numerator + offset;
    }
}
