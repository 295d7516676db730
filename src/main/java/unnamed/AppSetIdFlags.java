/*
 * Declares two config flags once, in the static initializer: a boolean switch that is off by
 * default and a millisecond timeout that defaults to 2000.
 */
package unnamed;

public final class AppSetIdFlags {
    public static final ConfigFlag timeoutEnabled;
    public static final ConfigFlag timeoutMillis;

    static {
        timeoutEnabled = ConfigFlag.ofBoolean("gads:timeout_for_app_set_id_info_gmscore:enabled", false);
        timeoutMillis = ConfigFlag.ofLong("gads:timeout_for_app_set_id_info_gmscore:millis", 2000L);
    }
}
