package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;

import java.util.List;

/**
 * A grid cell of a layout thumbnail: it shows an already decoded small bitmap (thumbBitmap) of the
 * photo at uri inside the cell's polygon.
 */
public class CutoutBaseItem extends GridImageItem {
    public int index;
    public Bitmap thumbBitmap;
    public int scaleType;
    public int itemMode;

    public void setUri(Uri uri) {
        setOrgUri(uri);
    }

    /** Places the cell: points in percent of the layout, its mask, border width, corner and scale. */
    public void setupLayout(List<PointF> points, ShapeMask mask, float border, float radius, float scale,
                            int width, int height, boolean reset) {
        updatePolygon(points, mask, border, radius, scale, width, height, reset);
    }

    /** True once the cell has its bitmap. */
    public boolean isLoaded() {
        return BitmapUtils.isValid(thumbBitmap);
    }
}
