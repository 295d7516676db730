package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs a filter over a bitmap on the calling thread. filter is the processor's chosen filter; the
 * renderer's queued changes are run first, and its filter, when set, is the one applied.
 */
public class FilterProcessor {
    public final Context context;
    public final FilterRenderer renderer = new FilterRenderer();
    public MaskFilter filter;

    public FilterProcessor(Context context) {
        this.context = context;
    }

    /** The filtered copy, or bitmap itself when no filter is set. */
    public Bitmap applyFilter(Bitmap bitmap) {
        renderer.runQueued();
        MaskFilter current = renderer.filter != null ? renderer.filter : filter;
        if (current == null) {
            return bitmap;
        }
        return current.apply(bitmap);
    }
}
