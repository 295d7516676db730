/*
 * Returns a new, empty ArrayList typed to the caller's element type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {
    public static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
