/*
 * Supplies the counter name and trace name that BaseEventCount uses when counting trace events in
 * the background.
 */
package unnamed;

public final class BackgroundTraceEventCount extends BaseEventCount {
    public static BackgroundTraceEventCount instance;

    @Override
    public String getCounterName() {
        return "fpr_rl_trace_event_count_bg";
    }

    @Override
    public String getTraceName() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }
}
