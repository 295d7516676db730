package unnamed;

/**
 * Joins path parts. The parts are put together as given, so a directory part is expected to end
 * with its separator ("dir/" + "name" gives "dir/name").
 */
public class LineUtils {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return concat(first, second);
    }

    public static String resolvePath(String dir, String name) {
        return concat(dir, name);
    }
}
