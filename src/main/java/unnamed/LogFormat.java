/*
 * Six interchangeable starters each begin a StringBuilder with the given text, and two
 * interchangeable finishers add two values and return the finished line.
 */
package unnamed;

/** Starts and joins the strings that log lines are built from. */
public class LogFormat {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder begin(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder format(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends to the caller's builder itself, so that builder already holds the result afterwards;
     * a builder started from "count=" with 3 and "!" gives "count=3!".
     */
    public static String append(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
