/*
 * Defines the video metric reporting flag, which is off by default.
 */
package unnamed;

public final class VideoMetricConfig {
    public static final ConfigFlag METRIC_REPORTING_ENABLED = ConfigFlag.define("gads:video:metric_reporting_enabled", false);
}
