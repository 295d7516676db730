package unnamed;

/**
 * Told whether a file download (RetrofitUtil.download) ended with the file in place.
 */
public interface FetchCallback {
    void onResult(boolean success);
}
