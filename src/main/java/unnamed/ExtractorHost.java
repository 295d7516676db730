package unnamed;

/**
 * A player component that takes its media-source settings on the UI thread (posted through
 * SelectPhotoTask, case 0).
 */
public interface ExtractorHost {
    void applyExtractors(ExtractorsFactory factory, boolean horizontal);
}
