package unnamed;

import android.content.Context;

/**
 * Puts the collage's photos into the cells of another layout, as after a photo was deleted: the
 * photos already loaded are reloaded into the new cells by the grid manager's load task.
 */
public class TemplateSaver {
    public final Context context;

    public TemplateSaver(Context context) {
        this.context = context;
    }

    public void save(LayoutTemplate template) {
        GridContainerItem grid = EditorSession.getGridContainer();
        if (template == null || grid == null) {
            return;
        }
        PhotoGridManager manager = PhotoGridManager.getInstance(context);
        if (manager.isLoading) {
            return;
        }
        manager.isLoading = true;
        manager.gridLoadTask = manager.new GridLoadTask(grid.getFilePaths(), template, null, true, null, false, null);
        manager.gridLoadTask.execute(manager.appContext, new Void[0]);
    }
}
