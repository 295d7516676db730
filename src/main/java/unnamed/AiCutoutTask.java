/*
 * Each exit, whether a bad bitmap, a missing segmentation model, a bad native handle, the
 * UI-thread result or a thrown error, ends with hideLoadingDialogDelayed. The steps run in order:
 * check the model files, open a native handle with the asset certificate and both model paths,
 * fill an ALPHA_8 mask, free the handle, filter a copy of the mask, then trace its contours.
 * cutoutBitmap is written on the worker thread. sourceBitmap and currentPath are set only on the
 * UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.common.nativeutils.SegMattingUtils;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;
import com.fenneno.collagemaker.jni.CVUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * AI cutout of the free-style sticker cutout screen, run off the main thread: the segmentation
 * mask of the source bitmap is softened, traced into the screen's currentPath and applied to its
 * editor on the main thread. A missing model posts AiStatusEvent(0); an empty mask or a failure
 * ends with a toast. kind is kept for the caller's bookkeeping.
 */
public final class AiCutoutTask implements Runnable {
    public final FreeStickerCutoutFragment fragment;
    public final Bitmap sourceBitmap;
    public final int kind;

    public AiCutoutTask(FreeStickerCutoutFragment fragment, Bitmap sourceBitmap, int kind) {
        this.fragment = fragment;
        this.sourceBitmap = sourceBitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        final Bitmap bitmap = sourceBitmap;
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                fragment.hideLoadingDialogDelayed();
                return;
            }
            // A missing matting model only posts the event and lets the work go on. A missing
            // segmentation model below stops the task.
            if (!FileUtils.exists(fragment.mattingModelPath)) {
                EventBus.getDefault().post(new AiStatusEvent(0));
            }
            if (!FileUtils.exists(fragment.segModelPath)) {
                EventBus.getDefault().post(new AiStatusEvent(0));
                fragment.hideLoadingDialogDelayed();
                return;
            }
            SegMattingUtils segUtils = SegMattingUtils.INSTANCE;
            long handle = segUtils.createHandle(MyApp.getInstance(),
                    StreamUtils.readString(MyApp.getInstance().getAssets().open("cer.cer"), "utf-8"),
                    fragment.segModelPath, fragment.mattingModelPath, 320, 512, true, true);
            // A zero handle or one from -103 to -100 counts as a failed setup, and the task stops.
            if (handle == 0L || (handle >= -103L && handle <= -100L)) {
                fragment.hideLoadingDialogDelayed();
                return;
            }
            Bitmap mask;
            try {
                // The mask matches the source size and holds one alpha byte per pixel for the
                // native call to fill.
                mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
                segUtils.run(handle, bitmap, mask);
            } finally {
                // Releasing in finally frees the native handle even when run throws. The error
                // then reaches the outer catch.
                segUtils.release(handle);
            }
            Bitmap filtered = null;
            if (BitmapUtils.isValid(mask)) {
                // The alpha-only mask is copied to ARGB_8888 before BitmapUtils.transform and the
                // GPU filter see it.
                Bitmap maskCopy = mask.copy(Bitmap.Config.ARGB_8888, false);
                Bitmap grown = BitmapUtils.isValid(maskCopy) ? BitmapUtils.transform(maskCopy, 1) : null;
                if (grown != null) {
                    FilterProcessor processor = new FilterProcessor(fragment.context);
                    // The MaskFilter is stored on the processor and also queued to its renderer
                    // through SetFilterTask, and applyFilter then renders through it.
                    MaskFilter maskFilter = processor.filter = new MaskFilter(4);
                    processor.renderer.queueOnDraw(new SetFilterTask(processor.renderer, maskFilter));
                    filtered = processor.applyFilter(grown);
                }
            }
            // This is null when the mask or its copy was invalid or transform returned null. The
            // path then stays empty.
            fragment.cutoutBitmap = filtered;
            final Path path = new Path();
            // Because of EVEN_ODD, a hole added as a plain path subtracts from the outline it
            // overlaps.
            path.setFillType(Path.FillType.EVEN_ODD);
            if (filtered != null) {
                List<Path> outlines = new ArrayList<>();
                List<Path> holes = new ArrayList<>();
                CVUtils.INSTANCE.getPath(filtered, 0.0F, 0.0F, true, outlines, holes);
                for (Path outline : outlines) {
                    path.addPath(outline);
                }
                for (Path hole : holes) {
                    path.addPath(hole);
                }
            }
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty path covers both no filtered mask and a mask with no contours.
                    // Either way the source is cleared and the failure toast shows.
                    if (path.isEmpty()) {
                        fragment.sourceBitmap = null;
                        AppUtils.showToast(AppUtils.getStringRes(R.string.mn), 1);
                    } else {
                        fragment.sourceBitmap = bitmap;
                        fragment.currentPath = path;
                        if (fragment.cutoutEditor != null) {
                            fragment.cutoutEditor.drawCutoutPath(path);
                        }
                    }
                    fragment.hideLoadingDialogDelayed();
                }
            });
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as running out of memory on the bitmap
            // allocations. The user sees the same toast as for an empty result.
            Logger2.error("StickerCutoutFragment", "process failed:" + e);
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.hideLoadingDialogDelayed();
                    AppUtils.showToast(AppUtils.getStringRes(R.string.mn), 1);
                }
            });
        }
    }
}
