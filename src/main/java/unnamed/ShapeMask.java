package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.core.graphics.PathParser;

/**
 * A grid cell's mask: either an image file whose alpha shapes the cell, or SVG path data drawn in
 * a width x height view box.
 */
public class ShapeMask {

    public String filePath;
    public String pathData;
    public Path shapePath;
    public RectF shapeBounds;

    public ShapeMask(String filePath) {
        this.filePath = filePath;
    }

    public ShapeMask(String pathData, float width, float height) {
        this.pathData = pathData;
        this.shapeBounds = new RectF(0.0f, 0.0f, width, height);
        prepare();
    }

    public boolean isPathMask() {
        return !TextUtils.isEmpty(pathData);
    }

    /** Builds the path from the path data once. */
    public void prepare() {
        if (shapePath == null && isPathMask()) {
            shapePath = PathParser.createPathFromPathData(pathData);
        }
    }
}
