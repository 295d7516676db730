package unnamed;

/**
 * Posted by the brush editors when their content changes. The flag is the editor's state as the
 * poster knows it: the cutout editor posts false (its result is no longer saved), the mosaic item
 * posts whether it has changes that need a refresh. Callers read it as isSaved or needRefresh.
 */
public class DirtyEvent {
    public final boolean isSaved;
    public final boolean needRefresh;

    public DirtyEvent(boolean value) {
        this.isSaved = value;
        this.needRefresh = value;
    }
}
