package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Renders a filter thumbnail: the source bitmap run through the look of a FilterParams (see
 * GpuFilter). One instance serves one thumbnail; release drops its references.
 */
public class ImageProcessor {
    public final Context context;
    public Bitmap sourceBitmap;
    public final GpuFilter filter = new GpuFilter();

    public ImageProcessor(Context context) {
        this.context = context;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public void setConfig(FilterParams params) {
        filter.filterParams = params;
    }

    /** The filtered image in a new bitmap, or the source itself when the look changes nothing. */
    public Bitmap process() {
        return filter.apply(sourceBitmap);
    }

    public void release() {
        sourceBitmap = null;
        filter.filterParams = null;
    }
}
