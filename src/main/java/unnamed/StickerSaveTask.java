package unnamed;

import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;

import java.util.concurrent.Callable;

/**
 * Saves the sticker cut out in the free-style cutout screen (cropped to its kept area) through the
 * shared BrushSaver, tells the screen through onFinishSavedBrush on the main thread and returns
 * whether the save worked.
 */
public final class StickerSaveTask implements Callable<Boolean> {
    public final FreeStickerCutoutFragment fragment;

    public StickerSaveTask(FreeStickerCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() {
        BrushSaver saver = BrushSaver.getInstance(fragment.context);
        saver.callback = fragment;
        saver.editorView = fragment.cutoutEditor;
        saver.item = null;
        saver.autoCrop = true;
        saver.keepSource = true;
        saver.saveMode = 1;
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
