package unnamed;

/**
 * Reported when a file download fails.
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
