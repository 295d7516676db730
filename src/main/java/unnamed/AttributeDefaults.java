/*
 * Holds one shared default mv0.a, built once at class load from a single repeated string.
 */
package unnamed;

public class AttributeDefaults {
    public static mv0.a defaultAttributes;

    static {
        String str = "";
        defaultAttributes = mv0.a.a(str, str, str, str);
    }
}
