package unnamed;

/**
 * The filter state of a free-style photo: the photo's file path, its crop and its filter.
 * applied is set once a cut-out crop has been applied to it; sizeChanged once its size differs
 * from the one it was laid out with.
 */
public class FilterData {

    public String path;
    public String title;
    public CropFilter cropFilter = new CropFilter();
    public GpuFilter gpuFilter = new GpuFilter();
    public boolean applied;
    public boolean sizeChanged;

    public FilterData(String path) {
        this.path = path;
    }
}
