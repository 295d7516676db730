/*
 * Copies the session's LogSessionId into the decoder format under "log-session-id", skipping
 * LOG_SESSION_ID_NONE so that no key is set when there is no session.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class SessionLogHelper {
    public static void applySessionId(DecoderConfig config, SessionInfo sessionInfo) {
        SessionIdHolder holder = sessionInfo.sessionId;
        // A session without a SessionIdHolder throws NullPointerException here, before the format
        // is touched.
        Objects.requireNonNull(holder);
        LogSessionId logSessionId = holder.logSessionId;
        if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            config.format.setString("log-session-id", logSessionId.getStringId());
        }
    }
}
