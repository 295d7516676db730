/*
 * Layer record for a bitmap. The constructor stores the size and the source item, then copies the
 * path, GPU filter and crop filter from the item's filterHolder. item and filterHolder must be
 * non-null; bitmap and index are left for callers to set.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageLayer {
    public Bitmap bitmap;
    public int height;
    public int width;
    public int index;
    public FreeItem source;
    public String title;
    public GpuFilter filter;
    public CropFilter effect;
    public FilterData config;

    public ImageLayer(int width, int height, FreeItem item) {
        this.width = width;
        this.height = height;
        source = item;
        config = source.filterHolder;
        title = config.path;

        filter = config.gpuFilter;
        effect = config.cropFilter;
    }
}
