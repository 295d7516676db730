package unnamed;

/**
 * Logs a message built from a prefix and a value.
 */
public class DebugLogger {

    public static void logWithTag(StringBuilder prefix, int value, String tag) {
        prefix.append(value);
        Logger2.log(tag, prefix.toString());
    }
}
