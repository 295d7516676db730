package unnamed;

/** The cutout screen of the editor as its presenter sees it. */
public interface ImageCutoutView extends EditViewHost {
    /** true shows the loading view while work runs. */
    void setLoading(boolean loading);
}
