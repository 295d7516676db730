package unnamed;

/** The same app log as {@link Logger2}, under the name some files use. */
public class Logger extends Logger2 {

    /** A line without a tag of its own. */
    public static void log(String msg) {
        log("Logger", msg);
    }
}
