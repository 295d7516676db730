package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Small text helpers, value logging and the scrolling of colour strips to a selected item.
 */
public class StringUtil {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * startsWith with a mask of defaulted arguments: bit 2 set means ignoreCase takes its default,
     * false.
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults) {
        if ((defaults & 2) != 0) {
            ignoreCase = false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static StringBuilder builderOf(String start, int value, String end) {
        return new StringBuilder().append(start).append(value).append(end);
    }

    /**
     * Logs message followed by value under tag.
     */
    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logWithValue(String message, int value, String tag) {
        logValue(message, value, tag);
    }

    public static void logInt(String message, int value, String tag) {
        logValue(message, value, tag);
    }

    public static void logWarning(String message, int value, String tag) {
        Log.w(tag, message + value);
    }

    /**
     * Whether the stored string under key contains value; defaultValue when nothing is stored.
     * preferences must not be null; message names the expression in the exception otherwise.
     */
    public static boolean matchesPreference(SharedPreferences preferences, String message, String key, String value,
                                            boolean defaultValue) {
        if (preferences == null) {
            throw new NullPointerException(message);
        }
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return defaultValue;
        }
        return stored.contains(value);
    }

    /**
     * Scrolls so that the item at position sits at screen width / divisor (the centre for 2). The
     * item width is taken from the first laid out child.
     */
    public static void scrollToCenter(Context context, int divisor, LinearLayoutManager layoutManager, int position) {
        View child = layoutManager.getChildAt(0);
        int itemWidth = child != null ? child.getWidth() : 0;
        int offset = DensityUtils.getScreenWidth(context) / divisor - itemWidth / 2;
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    public static void scrollToPosition(Context context, int divisor, LinearLayoutManager layoutManager, int position) {
        scrollToCenter(context, divisor, layoutManager, position);
    }

    public static void scrollToPositionWithOffset(Context context, int divisor, LinearLayoutManager layoutManager,
                                                  int position) {
        scrollToCenter(context, divisor, layoutManager, position);
    }
}
