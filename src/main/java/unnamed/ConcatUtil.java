package unnamed;

/** Joins strings end to end, e.g. a log file path from folder, "/", name and extension. */
public class ConcatUtil {

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
