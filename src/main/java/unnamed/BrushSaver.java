package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.fenneno.collagemaker.item.editorview.CutoutEditorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the result of a brush editor to a file, off the main thread. The fields are set by the
 * screen right before each save, because the saver is shared (after a save they return to their
 * defaults): editorView is the cutout editor to save (saveMode 1 the cut-out sticker, 2 the cutout
 * over its background); without an editor the item is rendered, or else the mosaic item being
 * edited. saveKey names the save. autoCrop cuts a sticker to its kept area; keepSource leaves the
 * edited item's picture alone, otherwise the item is reloaded from the saved file. The listener
 * hears onFinishSavedBrush(0, path) on success and (1, null) on failure, on the main thread;
 * callback, when set, also hears the loading state.
 */
public final class BrushSaver {
    /** Told when a save ends: result 0 and the file path, or 1 and null. */
    public interface SaveListener {
        void onFinishSavedBrush(int result, String path);
    }

    /** A screen that also shows a loading state while the save runs. */
    public interface Callback extends SaveListener {
        void onLoadingChanged(boolean loading);
    }

    private static BrushSaver instance;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Callback callback;
    public CutoutEditorView editorView;
    public ImageItem item;
    public boolean autoCrop = true;
    public boolean keepSource = true;
    public int saveMode = 1;
    public String savePath;
    public boolean addToGallery;
    public boolean showResult;
    public int saveFormat = 1;
    public String saveKey;

    private BrushSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BrushSaver getInstance(Context context) {
        if (instance == null) {
            instance = new BrushSaver(context);
        }
        return instance;
    }

    /** Starts the save on a worker thread; listener may be null when only callback listens. */
    public void save(final SaveListener listener) {
        if (callback != null) {
            callback.onLoadingChanged(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = saveNow();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int result = path != null ? 0 : 1;
                        if (listener != null) {
                            listener.onFinishSavedBrush(result, path);
                        }
                        if (callback != null && callback != listener) {
                            callback.onFinishSavedBrush(result, path);
                        }
                    }
                });
            }
        }, "BrushSaver").start();
    }

    /** Builds and writes the picture on the calling thread; returns its path, or null on failure. */
    public String saveNow() {
        Bitmap bitmap = null;
        try {
            bitmap = buildBitmap();
            if (!BitmapUtils.isValid(bitmap)) {
                Logger2.log("BrushSaver", "nothing to save");
                return null;
            }
            String path = savePath;
            if (path == null) {
                String dir = AppUtils.getAppStoragePath() + "/.cutoutsticker/";
                new File(dir).mkdirs();
                path = FileUtils.createFileName(dir + "FenneNo_Cutout_", saveFormat == 0 ? ".jpg" : ".png");
            }
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(saveFormat == 0 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            if (item != null && !keepSource) {
                item.reloadFromUri(UriUtil.fromPath(path));
                // Also for the editor's save, which decodes orgUri.
                item.setOrgUri(UriUtil.fromPath(path));
            }
            return path;
        } catch (IOException | OutOfMemoryError e) {
            Logger2.log("BrushSaver", "save failed: " + e);
            return null;
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // The per-save settings go back to their defaults for the next screen.
            savePath = null;
            editorView = null;
            item = null;
            autoCrop = true;
            keepSource = true;
            saveMode = 1;
        }
    }

    private Bitmap buildBitmap() {
        CutoutEditorView view = editorView;
        if (view == null) {
            // Without an editor the item is saved; with neither, the mosaic item being edited.
            ImageItem source = item != null ? item : EditorSession.getBrushItem();
            if (source == null) {
                return null;
            }
            int width = source instanceof MosaicBrushItem ? ((MosaicBrushItem) source).bitmapWidth : source.orgImageWidth;
            int height = source instanceof MosaicBrushItem ? ((MosaicBrushItem) source).bitmapHeight : source.orgImageHeight;
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (source instanceof MosaicBrushItem && BitmapUtils.isValid(((MosaicBrushItem) source).baseBitmap)) {
                // The mosaic item renders only its mosaic layer, so the photo under it goes first.
                new Canvas(bitmap).drawBitmap(((MosaicBrushItem) source).baseBitmap, null,
                        new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            source.renderTo(bitmap);
            return bitmap;
        }
        if (saveMode != 2 || !BitmapUtils.isValid(view.bgBitmap)) {
            return view.getCutoutBitmap(autoCrop);
        }
        // The background is drawn as the editor shows it: fitted into the picture's frame.
        Bitmap cutout = view.getCutoutBitmap(false);
        if (cutout == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Bitmap bg = view.bgBitmap;
        float scale = Math.max(result.getWidth() / (float) bg.getWidth(), result.getHeight() / (float) bg.getHeight());
        canvas.save();
        canvas.translate((result.getWidth() - bg.getWidth() * scale) / 2.0F, (result.getHeight() - bg.getHeight() * scale) / 2.0F);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bg, 0.0F, 0.0F, paint);
        canvas.restore();
        canvas.drawBitmap(cutout, 0.0F, 0.0F, paint);
        cutout.recycle();
        return result;
    }
}
