package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.photoeditor.turbojpeg.TurboJpegEngine;

/**
 * Saves the free-style collage: the background and every item, drawn at saveSize pixels wide
 * with the canvas's aspect ratio. BackgroundTaskRunner (type 1) runs the save off the main
 * thread; when it runs out of memory it steps saveWidth to the next smaller size of
 * PhotoUtils.SAVE_SIZES and sends message 1, which starts the save again.
 */
public class FreeSaveManager {
    public final Activity activity;
    // The size of the canvas the collage was edited on.
    public final int width;
    public final int height;
    // Index into PhotoUtils.SAVE_SIZES of the size being tried, and that size.
    public int saveWidth;
    public int saveSize;
    public Listener listener;
    // The result of the last save: its code as text ("0" when saved) and the saved file.
    public String scrapbookFlag;
    public String scrapbookPath;
    public final Handler handler;

    public FreeSaveManager(Activity activity, int width, int height, Listener listener) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    new Thread(new BackgroundTaskRunner(FreeSaveManager.this, 1)).start();
                }
            }
        };
    }

    /** Reports the save progress (percent) to the listener on the main thread. */
    public void setProgress(int progress) {
        Listener l = listener;
        if (l != null) {
            activity.runOnUiThread(() -> l.onSaveProgress(progress));
        }
    }

    /**
     * Draws the collage at the given width and writes it to a new file in the save folder.
     * Returns the result code as text ("0" saved, "256" storage not mounted, "260" failed) and the
     * path of the saved file (null unless saved). OutOfMemoryError is left to the caller.
     */
    public String[] saveBitmap(int size, Bitmap.CompressFormat format) {
        if (!StorageUtils.isExternalStorageMounted()) {
            return new String[]{"256", null};
        }
        if (width <= 0 || height <= 0 || size <= 0) {
            return new String[]{"260", null};
        }
        int outWidth = size;
        int outHeight = (int) (size * (float) height / width);
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            throw new OutOfMemoryError("createbitmap == null");
        }
        setProgress(30);
        FreeBackgroundItem background = AppSession.getInstance().settings;
        if (background != null) {
            background.renderTo(bitmap);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(outWidth / (float) width, outHeight / (float) height);
        for (BaseItem item : StickerManager2.getInstance().items) {
            if (item instanceof DoodleItem) {
                // Its strokes set their own matrix, so the doodle scales itself to the output, as in the editor's save.
                item.renderTo(bitmap);
            } else if (item.isVisible()) {
                item.draw(canvas);
            }
        }
        setProgress(80);
        boolean png = format == Bitmap.CompressFormat.PNG;
        String path = PhotoUtils.createSavePath(png);
        boolean saved = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                saved = TurboJpegEngine.a(bitmap, path, png);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        setProgress(100);
        return saved ? new String[]{"0", path} : new String[]{"260", null};
    }

    /** The result screen that shows the save. */
    public interface Listener {
        void onSaveProgress(int progress);
    }
}
