package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects handed from one screen to the next in memory, keyed by name (e.g. the chosen poster
 * pack under "storeBean", taken back by the editor).
 */
public class DataHolder {
    public static final Map<String, Object> data = new HashMap<>();
}
