package unnamed;

/**
 * Where the app's hidden texts pass. Nothing is decoded: the encoded text comes back as it is
 * given, and a text that the build left empty reads as {@link #HIDDEN}.
 */
public class Strings {
    public static final String HIDDEN = "[hidden]";

    public static String decode(String encoded, String key) {
        if (encoded != null && !encoded.isEmpty()) {
            return encoded;
        }
        if (key != null && !key.isEmpty()) {
            return key;
        }
        return HIDDEN;
    }

    public static String decrypt(String encoded, String key) {
        return decode(encoded, key);
    }

    public static String get(String encoded, String key) {
        return decode(encoded, key);
    }

    public static String text(String encoded, String key) {
        return decode(encoded, key);
    }

    public static String build(String encoded, String key) {
        return decode(encoded, key);
    }

    public static String concat(String encoded, String key) {
        return decode(encoded, key);
    }
}
