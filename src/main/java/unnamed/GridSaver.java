package unnamed;

import android.content.Context;

/**
 * Saves the current editor content to outputPath in the background. The listener hears
 * onStickerToggled(true) when the save starts and onSaveFinished(result, path) when it ends;
 * result is 0 when saved, 261 when every size ran out of memory and 260 for any other failure.
 * Like the result-page save, it starts at 2500 px and steps down through
 * PhotoUtils.SAVE_SIZES on failure.
 */
public class GridSaver extends BackgroundTask<Object, Void, Integer> {
    private static final int START_SIZE_INDEX = 5;

    public interface Listener {
        void onStickerToggled(boolean started);

        void onSaveFinished(int result, String path);
    }

    public final Context appContext;
    public String outputPath;
    public Listener listener;

    public GridSaver(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static GridSaver create(Context context) {
        return new GridSaver(context);
    }

    /** Starts the save and reports to listener. */
    public void execute(Listener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onStickerToggled(true);
        }
        execute();
    }

    @Override
    public Integer doInBackground(Object... params) {
        PhotoGridManager manager = PhotoGridManager.getInstance(appContext);
        for (int i = START_SIZE_INDEX; i < PhotoUtils.SAVE_SIZES.length; i++) {
            try {
                if (manager.saveImageWithSize(PhotoUtils.SAVE_SIZES[i], outputPath) == 0) {
                    return 0;
                }
            } catch (OutOfMemoryError e) {
                MemoryUtil.log("GridSaver");
            } catch (Exception e) {
                AppUtils.reportException(e);
                return 260;
            }
        }
        return 261;
    }

    @Override
    public void onPostExecute(Integer result) {
        if (listener != null) {
            listener.onSaveFinished(result, outputPath);
        }
    }
}
