package unnamed;

/**
 * Log helpers over Logger2 that finish a message with a value before logging it under a tag.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    /** Appends value to the started message and logs it under tag. */
    public static void logValue(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Logger2.log(tag, builder.toString());
    }

    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Logger2.log(tag, builder.toString());
    }

    public static void logInt(String msg, int value, String tag) {
        Logger2.log(tag, msg + value);
    }
}
