package com.fenneno.collagemaker.fragment.imagefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;

import unnamed.BrushMode;
import unnamed.BrushSaver;
import unnamed.MosaicBrushController;
import unnamed.MosaicBrushItem;
import unnamed.UriUtil;

/** Brushing the edit area with the mosaic brush pixelates the photo there, and the saved picture shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicJobTest {

    @Test
    public void brushedStripIsPixelatedInTheSavedPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int x = 0; x < 600; x += 2) {
            paint.setColor(x % 4 == 0 ? Color.BLACK : Color.WHITE);
            canvas.drawRect(x, 0, x + 2, 400, paint);
        }
        // As MosaicPresenter lays the brush item over the selected photo, with the edit area's size.
        MosaicBrushItem item = new MosaicBrushItem();
        item.baseBitmap = photo;
        item.sourceBitmap2 = photo;
        item.bitmapWidth = 600;
        item.bitmapHeight = 400;
        item.viewWidth = 600;
        item.viewHeight = 400;
        item.loadFromUri(UriUtil.fromPath("/photo.jpg"));
        item.generateMosaic(BrushMode.NORMAL);
        View editArea = new View(activity);
        new MosaicBrushController(item, editArea);

        long t = SystemClock.uptimeMillis();
        editArea.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        editArea.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        editArea.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 550, 200, 0));
        editArea.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 550, 200, 0));
        assertEquals(1, item.strokes.size());

        BrushSaver saver = BrushSaver.getInstance(activity);
        saver.editorView = null;
        saver.item = item;
        saver.savePath = new File(activity.getCacheDir(), "mosaic.png").getAbsolutePath();
        String path = saver.saveNow();
        assertNotNull(path);
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The mosaic takes one colour per block, so neighbouring stripes along the stroke match.
        assertEquals(saved.getPixel(301, 200), saved.getPixel(303, 200));
        assertEquals("away from the stroke the stripes stay", photo.getPixel(301, 20), saved.getPixel(301, 20));
        assertEquals(false, photo.getPixel(301, 20) == saved.getPixel(303, 20));
    }
}
