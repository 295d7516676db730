/*
 * Names one setting three ways, as a fully qualified name, a local key and a remote key, all fixed
 * strings.
 */
package unnamed;

public final class SessionsCpuCaptureFlag extends CertificateCleaner {

    public static SessionsCpuCaptureFlag INSTANCE;

    @Override
    public String getFullName() {
        return "com.google.firebase.perf.SessionsCpuCaptureFrequencyForegroundMs";
    }

    @Override
    public String getKey() {
        return "sessions_cpu_capture_frequency_fg_ms";
    }

    @Override
    public String getRemoteKey() {
        return "fpr_session_gauge_cpu_capture_frequency_fg_ms";
    }
}
