package unnamed;

import android.content.Context;

/**
 * Puts the collage's photos into the cells of another layout, as after a photo was deleted: the
 * photos already loaded are reloaded into the new cells by the grid manager's load task, which
 * reports to the listener (the edit screen's presenter shows the grid again).
 */
public class TemplateSaver {
    public final Context context;

    public TemplateSaver(Context context) {
        this.context = context;
    }

    public void save(LayoutTemplate template, PhotoGridManager.GridLoadListener listener) {
        GridContainerItem grid = EditorSession.getGridContainer();
        if (template == null || grid == null) {
            return;
        }
        PhotoGridManager manager = PhotoGridManager.getInstance(context);
        if (manager.isLoading) {
            return;
        }
        manager.isLoading = true;
        manager.gridLoadTask = manager.new GridLoadTask(grid.getFilePaths(), template, null, true, listener, false, null);
        manager.gridLoadTask.execute(manager.appContext, new Void[0]);
    }
}
