package unnamed;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * One brush stroke: its path and width, and what it does. CUSTOM strokes also keep the bitmaps
 * stamped along the path with their rects and rotations; packageName names the brush pack.
 */
public class Stroke {

    public Path path = new Path();
    public float strokeWidth;
    public BrushMode mode;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<Rect> rects = new ArrayList<>();
    public List<Float> rotations = new ArrayList<>();
    public boolean edited;
    public String packageName;

    public Stroke(float strokeWidth, BrushMode mode) {
        this.strokeWidth = strokeWidth;
        this.mode = mode;
    }
}
