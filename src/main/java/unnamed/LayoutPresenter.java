package unnamed;

/**
 * Presenter of the layout panel. A chosen layout is remembered for the photo count and the grid
 * is reloaded with it; the panel follows the reload as the task's listener.
 */
public class LayoutPresenter extends PhotoGridPresenter<LoadCallback> {

    public void applyLayout(LayoutTemplate template) {
        if (!isEditorReady() || template == null) {
            return;
        }
        PhotoGridManager manager = PhotoGridManager.getInstance(context);
        if (manager.isLoading) {
            return;
        }
        PhotoPrefs.setTemplateDrawableId(context, editor.getItemCount(), template.id);
        EditorSession.setChanged(true);
        manager.isLoading = true;
        // The photos are already loaded, so the task reloads them into the new cells.
        manager.gridLoadTask = manager.new GridLoadTask(editor.getFilePaths(), template, null, true, view, false, null);
        manager.gridLoadTask.execute(manager.appContext, new Void[0]);
    }

    @Override
    public String getName() {
        return "LayoutPresenter";
    }
}
