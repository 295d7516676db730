package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import java.util.concurrent.Callable;

/**
 * Saves the sticker cut out in the sticker cutout screen (cropped to its kept area) through the
 * shared BrushSaver, tells the screen through onFinishSavedBrush on the main thread and returns
 * whether the save worked. mode is the BrushSaver save mode.
 */
public final class SaveCutoutCallable implements Callable<Boolean> {
    public final StickerCutoutFragment fragment;
    public final int mode;

    public SaveCutoutCallable(StickerCutoutFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public Boolean call() {
        BrushSaver saver = BrushSaver.getInstance(fragment.context);
        saver.callback = fragment;
        saver.editorView = fragment.cutoutEditor;
        saver.item = null;
        saver.autoCrop = true;
        saver.keepSource = true;
        saver.saveMode = mode;
        final String path = saver.saveNow();
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.onFinishSavedBrush(path != null ? 0 : 1, path);
            }
        });
        return path != null;
    }
}
