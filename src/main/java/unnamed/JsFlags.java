/*
 * Declares two static ConfigFlag constants, a boolean and a millisecond interval, each built with
 * a default value.
 */
package unnamed;

public final class JsFlags {
  public static final ConfigFlag mfFlag = ConfigFlag.ofBoolean("gads:js_flags:mf", false);

  /** Unit: millisecond. */
  public static final ConfigFlag updateIntervalFlag =
      ConfigFlag.ofLong("gads:js_flags:update_interval", 1000 * 60 * 60 * 12); // 12 hours
}
