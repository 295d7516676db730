package unnamed;

/**
 * Starts a StringBuilder with a first piece of text, for log lines built with append.
 */
public class StringBuilderUtils {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
