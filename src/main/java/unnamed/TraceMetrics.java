/*
 * Attaches screen metrics to a Firebase Performance trace and logs them. Each of gridSide, touch
 * and bg is recorded only when greater than zero, yet the log line shows all three. The same trace
 * is returned.
 */
package unnamed;

import com.google.firebase.perf.metrics.Trace;

public class TraceMetrics {
    public static final TraceLogger LOGGER = TraceLogger.getInstance();

    public static Trace putScreenMetrics(Trace trace, ScreenMetrics screenMetrics) {

        int gridSide = screenMetrics.gridSide;
        // A zero or negative value is skipped as a metric; for example, gridSide 0 puts nothing.
        if (gridSide > 0) {
            trace.putMetric("", gridSide);
        }

        int touch = screenMetrics.touch;
        if (touch > 0) {
            trace.putMetric("", touch);
        }

        int bg = screenMetrics.bg;
        if (bg > 0) {
            trace.putMetric("", bg);
        }

        TraceMetrics.LOGGER.log(LogFormat.create("Screen trace: ")
                .append(trace.name).append("")
                .append(screenMetrics.gridSide).append("")
                .append(screenMetrics.touch).append("")
                .append(screenMetrics.bg)
                .toString());
        return trace;
    }
}
