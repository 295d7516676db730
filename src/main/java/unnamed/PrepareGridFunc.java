package unnamed;

import java.util.concurrent.Callable;

/**
 * Run off the main thread when the filter screen closes after a change: reloads the grid's photos
 * from their originals at full quality with their new filters (the screen worked on previews).
 * Gives whether the reload succeeded; false for no grid.
 */
public class PrepareGridFunc implements Callable<Boolean> {
    public final GridContainerItem gridItem;

    public PrepareGridFunc(GridContainerItem gridItem) {
        this.gridItem = gridItem;
    }

    @Override
    public Boolean call() {
        return gridItem != null && gridItem.reloadOriginal();
    }
}
