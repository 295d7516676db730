package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.fenneno.collagemaker.crop.CropImageView;

/**
 * Crop state of the crop screen: the bitmap being cropped, the chosen aspect ratio (0:0 or
 * -1:-1 is free) and the crop frame. The first frame is made on a background job
 * (CropLoadCallback) once the bitmap is there; later ratio changes reset the frame in place.
 */
public class CropController {
    public final Context context;
    public final CropImageView imageView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CropHighlight highlight;
    public Bitmap bitmap;
    public int aspectX;
    public int aspectY;
    public boolean started;

    public CropController(Context context, CropImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * The starting frame for the current ratio, centred in the bitmap: as large as the ratio
     * allows, or for a free ratio the whole image less 40dp on screen in all (20dp each side).
     */
    public RectF computeCropRect(float scale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = Math.min(width, height);
        int cropHeight = cropWidth;
        if (aspectX > 0 && aspectY > 0) {
            if (aspectX > aspectY) {
                cropWidth = width;
                cropHeight = width * aspectY / aspectX;
                if (cropHeight > height) {
                    cropHeight = height;
                    cropWidth = height * aspectX / aspectY;
                }
            } else {
                cropHeight = height;
                cropWidth = height * aspectX / aspectY;
                if (cropWidth > width) {
                    cropWidth = width;
                    cropHeight = width * aspectY / aspectX;
                }
            }
        } else if (scale > 0) {
            float margin = DensityUtils.dpToPx(context, 40.0F);
            cropWidth = (int) Math.max(1, Math.floor((width * scale - margin) / scale));
            cropHeight = (int) Math.max(1, Math.floor((height * scale - margin) / scale));
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new RectF(left, top, left + cropWidth, top + cropHeight);
    }

    /** Makes the first crop frame for the bitmap and gives it the focus. Runs on the main thread. */
    public void makeDefaultHighlight() {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        imageView.setBitmap(bitmap, false);
        CropHighlight created = new CropHighlight(imageView);
        created.freeRatio = aspectX <= 0 || aspectY <= 0;
        Rect imageRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float scale = imageView.getScale(imageView.getImageMatrix());
        created.setup(imageView.getImageMatrix(), imageRect, computeCropRect(scale), false, aspectX > 0 && aspectY > 0);
        imageView.highlights.clear();
        imageView.addHighlight(created);
        highlight = created;
        created.focused = true;
        imageView.invalidate();
    }

    /** Runs a job off the main thread; handler is the main-thread handler the job posts back to. */
    public class BackgroundJob implements Runnable {
        public final Runnable job;
        public final Handler handler;

        public BackgroundJob(Runnable job, Handler handler) {
            this.job = job;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                job.run();
            } catch (RuntimeException e) {
                Logger2.debug("CropController", "crop job failed: " + e);
            }
        }
    }
}
