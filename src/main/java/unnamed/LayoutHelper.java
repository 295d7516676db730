package unnamed;

import android.content.Context;
import android.graphics.Rect;

/**
 * Applies a new display rect to the collage: the grid container takes the rect's size, its cells
 * are laid out again with the current border, radius and abnormity, the canvas rect and the touch
 * gate are updated, and the listener is told the new size.
 */
public class LayoutHelper {

    public interface Listener {
        void onLayoutSizeChanged(int width, int height);
    }

    public final Context context;
    public final Listener listener;

    public LayoutHelper(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void apply(Rect rect) {
        if (rect == null || rect.isEmpty()) {
            return;
        }
        int width = rect.width();
        int height = rect.height();
        GridContainerItem container = EditorSession.getGridContainer();
        if (container != null) {
            container.setWidth(width);
            container.setHeight(height);
            // The canvas size that the cells are laid out in and the save is scaled from.
            container.width = width;
            container.height = height;
            container.adjustItemsBorder(container.getBorderPercentage(), container.getRadiusPercentage(), container.getAbnormityPercentage());
            // adjustItemsBorder leaves a single photo: on a canvas of another size it is fitted again, as on opening.
            GridImageItem single = container.isSingleItem() ? container.gridItems.get(0) : null;
            if (single != null && (single.designWidth != width || single.designHeight != height)) {
                single.designWidth = width;
                single.designHeight = height;
                single.setPolygon(single.layout.getPoints(), single.mask, container.getBorderPercentage(), container.getRadiusPercentage(), container.getAbnormityPercentage(), width, height, true);
                single.refreshPoints();
            }
            container.updateBackground();
        }
        PhotoGridManager.sCanvasRect.set(0, 0, width, height);
        EditorBounds.textRect.set(0, 0, width, height);
        GestureHelper.getInstance(context).setDisplayRect(rect);
        if (listener != null) {
            listener.onLayoutSizeChanged(width, height);
        }
    }
}
