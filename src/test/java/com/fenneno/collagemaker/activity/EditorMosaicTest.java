package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageMosaicBrushFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.DirtyEvent;
import unnamed.FragmentFactory;

/** The editor's mosaic tool, from its button in the tools bar to the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorMosaicTest {
    /** The last DirtyEvent that the mosaic item posted, as the mosaic screen gets it. */
    private DirtyEvent dirty;

    @Subscribe
    public void onDirty(DirtyEvent event) {
        dirty = event;
    }

    @Before
    public void freshSession() {
        new GridEditorTest().freshSession();
    }

    @After
    public void closeScreens() {
        AppStart.close();
        EventBus.getDefault().unregister(this);
    }

    /** Swipes along the view at the given fraction of its height, from the left edge to the given fraction of its width. */
    private static void swipe(View view, float y, float to) {
        float w = view.getWidth() * to, h = view.getHeight() * y;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2, h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w, h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w, h, 0));
    }

    /** The editor's canvas as the screen shows it. */
    static Bitmap shown(EditActivity edit) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = edit.getWindow().getDecorView(), canvas = edit.mEditLayoutView.layoutContainer;
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        return Bitmap.createBitmap(screen, at[0], at[1], canvas.getWidth(), canvas.getHeight());
    }

    /** How often the colour changes along row y between columns from and to. */
    private static int changes(Bitmap saved, int y, int from, int to) {
        int changes = 0;
        for (int x = from; x < to - 1; x++) {
            changes += GridEditorTest.near(saved.getPixel(x, y)) != GridEditorTest.near(saved.getPixel(x + 1, y)) ? 1 : 0;
        }
        return changes;
    }

    /**
     * From the app's start, Edit on a photo of 8 pixel wide black and white stripes, so pixelation
     * shows as flat blocks: a strip brushed with the tools bar's Mosaic and cancelled leaves the photo
     * on the canvas as it was; a strip brushed, partly erased and applied leaves it there too, and the
     * saved JPEG has the mosaic only there.
     */
    @Test
    public void onlyTheAppliedStripIsPixelatedAndThePhotoStays() throws Exception {
        String photo = AppStart.photos(Color.RED).get(0);
        Bitmap stripes = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int x = 0; x < 400; x += 8) {
            paint.setColor(x % 16 == 0 ? Color.BLACK : Color.WHITE);
            new Canvas(stripes).drawRect(x, 0, x + 8, 300, paint);
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            stripes.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, photo);
        View editArea = edit.findViewById(R.id.po);
        EventBus.getDefault().register(this);
        // The 4:3 photo fills the square canvas from 1/8 to 7/8 of its height.
        for (int close : new int[] {R.id.f0, R.id.ez}) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            edit.mEditToolsMenu.findViewById(R.id.fr).performClick();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            assertNotNull("the mosaic screen opens", FragmentFactory.findFragment(edit, ImageMosaicBrushFragment.class));
            if (close == R.id.f0) {
                swipe(editArea, 0.3f, 1);
                assertTrue("the first stroke tells the mosaic screen to refresh", dirty != null && dirty.needRefresh);
            } else {
                swipe(editArea, 0.5f, 1);
                // The eraser takes the mosaic off again over the left third.
                FragmentFactory.findFragment(edit, ImageMosaicBrushFragment.class).getView().findViewById(R.id.f6).performClick();
                swipe(editArea, 0.5f, 1 / 3f);
            }
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            edit.findViewById(close).performClick();
            for (int i = 0; i < 100 && FragmentFactory.findFragment(edit, ImageMosaicBrushFragment.class) != null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Bitmap shown = shown(edit);
            assertTrue("the photo with its stripes stays on the canvas", changes(shown, shown.getHeight() * 3 / 10, 0, shown.getWidth()) > 30);
        }
        Bitmap saved = GridEditorTest.save(edit);
        // Stripes change colour every few pixels along a row; the mosaic's blocks are flat. The
        // brushed row is the one flattest on the right, from a quarter to three quarters down.
        int w = saved.getWidth(), h = saved.getHeight();
        int row = h / 4;
        for (int y = h / 4; y < h * 3 / 4; y++) {
            row = changes(saved, y, w / 2, w) < changes(saved, row, w / 2, w) ? y : row;
        }
        assertTrue("unbrushed rows keep their stripes", changes(saved, h * 17 / 20, w / 2, w) > 15);
        assertTrue("the cancelled strip keeps its stripes", changes(saved, h * 3 / 10, w / 2, w) > 15);
        assertTrue("the brushed strip is pixelated", changes(saved, row, w / 2, w) < 8);
        assertTrue("where erased, the stripes are back", changes(saved, row, 0, w / 4) > 10);
    }

    /**
     * From the app's start, Edit on a photo: a stroke in the tools bar's Cutout saved as a
     * sticker (its save button) and the cutout left, then a strip brushed with Mosaic and applied.
     * The shared saver must save the mosaic, not the cutout editor it saved before (released when
     * the cutout closed, so nothing was saved and Apply failed): the mosaic screen closes.
     */
    @Test
    public void mosaicAfterASavedCutoutSavesTheMosaic() throws Exception {
        String photo = AppStart.photos(Color.RED).get(0);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, photo);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.mEditToolsMenu.findViewById(R.id.ey).performClick();
        ShadowLooper.idleMainLooper();
        ImageCutoutFragment cutout = (ImageCutoutFragment) FragmentFactory.findFragment(edit, ImageCutoutFragment.class);
        assertNotNull("the photo in the cutout editor", cutout.editorView.orgBitmap);
        CutoutScreenTest.brushDiagonal(cutout.editorView);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.findViewById(R.id.ga).performClick();
        for (int i = 0; i < 100 && !cutout.brushSaved; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the cutout is saved as a sticker", cutout.brushSaved);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.findViewById(R.id.f0).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull("the cutout is left", FragmentFactory.findFragment(edit, ImageCutoutFragment.class));

        edit.mEditToolsMenu.findViewById(R.id.fr).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNotNull("the mosaic screen opens", FragmentFactory.findFragment(edit, ImageMosaicBrushFragment.class));
        swipe(edit.findViewById(R.id.po), 0.5f, 1);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.findViewById(R.id.ez).performClick();
        for (int i = 0; i < 100 && FragmentFactory.findFragment(edit, ImageMosaicBrushFragment.class) != null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNull("Apply saves the mosaic and closes its screen; toast: " + ShadowToast.getTextOfLatestToast(),
                FragmentFactory.findFragment(edit, ImageMosaicBrushFragment.class));
    }
}
