/*
 * Builds a sticker cutout from a bitmap on a background thread. Native segmentation fills a mask,
 * and the mask is copied, transformed and run through a MaskFilter. The result is stored in the
 * fragment's cutoutBitmap, and a success or empty action is posted to the UI thread. Missing model
 * files post AiStatusEvent(0). A null or recycled bitmap, a missing segmentation model or an
 * unusable handle end with dismissAiLoadingDelayed. Any Throwable is logged and posts
 * CutoutFailureAction.
 */
package unnamed;

import android.graphics.Bitmap;

import com.common.nativeutils.SegMattingUtils;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class StickerCutoutTask implements Runnable {
   public final StickerCutoutFragment fragment;
   public final Bitmap sourceBitmap;

   @Override
   public final void run() {
      StickerCutoutFragment fragment = this.fragment;
      Bitmap bitmap = this.sourceBitmap;
      int i = StickerCutoutFragment.DEFAULT_FLAG;
      // This check runs before the try block, so a null fragment throws out of run and no failure
      // action is posted.
      Objects.requireNonNull(fragment);

      try {
         if (bitmap != null && !bitmap.isRecycled()) {
            // The single-channel mask matches the source size, and the native run writes into it.
            Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
            // A missing matting model only posts a status event and does not stop processing, so
            // if both models are missing, two events are posted.
            if (!FileUtils.exists(fragment.mattingModelPath)) {
               EventBus.getDefault().post(new AiStatusEvent(0));
            }
            if (!FileUtils.exists(fragment.segModelPath)) {
               EventBus.getDefault().post(new AiStatusEvent(0));
            } else {
               SegMattingUtils segUtils = SegMattingUtils.INSTANCE;
               // The certificate text is read from assets on every run, and an I/O error there
               // reaches the outer catch.
               long handle = segUtils.createHandle(MyApp.getInstance(),
                     StreamUtils.readString(MyApp.getInstance().getAssets().open("cer.cer"), "utf-8"),
                     fragment.segModelPath, fragment.mattingModelPath, 320, 512, true, true);
               // 0 and values from -103 to -100 mean no usable native handle was created
               if (handle != 0L && (handle < -103L || handle > -100L)) {
                  try {
                     segUtils.run(handle, bitmap, mask);
                  } finally {
                     segUtils.release(handle);
                  }
                  Runnable runnable;
                  if (BitmapUtils.isValid(mask)) {
                     Bitmap maskCopy = mask.copy(Bitmap.Config.ARGB_8888, false);
                     Bitmap filtered = null;
                     if (BitmapUtils.isValid(maskCopy)) {
                        Bitmap transformed = BitmapUtils.transform(maskCopy, 1);
                        if (transformed != null) {
                           FilterProcessor processor = new FilterProcessor(fragment.getHostContext());
                           // The filter is set on the processor and queued on the renderer before
                           // applyFilter runs.
                           MaskFilter maskFilter = (MaskFilter) (processor.filter = new MaskFilter(4));
                           FilterRenderer renderer = processor.renderer;
                           Objects.requireNonNull(renderer);
                           renderer.queueOnDraw(new SetFilterTask(renderer, maskFilter));
                           filtered = processor.applyFilter(transformed);
                        }
                     }
                     // filtered stays null if the copy is invalid or transform returns null, and
                     // the success action is still posted.
                     fragment.cutoutBitmap = filtered;
                     runnable = new CutoutSuccessAction(fragment, bitmap, 0);
                  } else {
                     runnable = new CutoutEmptyAction(fragment, bitmap, 1);
                  }
                  AppUtils.runOnUiThread(runnable);
                  return;
               }
            }
         }
         // Reached when the bitmap is null or recycled, the segmentation model is missing, or the
         // handle is unusable.
         fragment.dismissAiLoadingDelayed();
      } catch (Throwable e) {
         // Catching Throwable also covers Errors such as native or memory failures.
         Logger2.error("StickerCutoutFragment", "process failed:" + e);
         AppUtils.runOnUiThread(new CutoutFailureAction(fragment, bitmap, 1));
      }
   }

    public StickerCutoutTask(StickerCutoutFragment fragment, Bitmap sourceBitmap) {
        this.fragment = fragment;
        this.sourceBitmap = sourceBitmap;
    }
}
