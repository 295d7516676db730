package unnamed;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * What a layout thumbnail is built from: the layout, its size, the photos (path and small
 * bitmap) and the cells made for them; loaded says whether every cell has its bitmap.
 */
public class ThumbState {
    /** The most photos a layout thumbnail shows. */
    public static final int maxCount = 18;
    public LayoutTemplate layout;
    public int width;
    public int height;
    public List<Pair<String, Bitmap>> filePaths;
    public final ArrayList<CutoutBaseItem> thumbItems = new ArrayList<>();
    public boolean loaded;
}
