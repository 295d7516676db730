package unnamed;

/**
 * Why a download failed: a code and, when there is one, the message of the cause.
 */
public class DownloadInfo extends Exception {
    public final int code;

    public DownloadInfo(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadInfo(int code) {
        this(code, null);
    }

    /** Code 0: a failure of no known kind. */
    public DownloadInfo() {
        this(0, null);
    }

    /**
     * The form a Kotlin default argument compiles to: bit 2 of defaults set means the message
     * was left out.
     */
    public DownloadInfo(int code, String message, int defaults) {
        this(code, (defaults & 2) != 0 ? null : message);
    }
}
