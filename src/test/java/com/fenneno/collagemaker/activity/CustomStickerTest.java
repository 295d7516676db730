/*
 * Tests the custom sticker tools of EditActivity. The shared helper opens the editor on a red
 * photo via GridEditorTest and writes a green 200x200 PNG. It then clicks a view, answers the
 * Intent that click started with the file's path, and waits until EditorSession holds a
 * CustomStickerItem. One test opens the eraser panel and strokes across the sticker to erase, then
 * restore, its middle. The other sets the filter panel's saturation to -1 and checks the saved
 * image for grey. Each test starts from the session state reset by GridEditorTest.freshSession.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.ImageCustomStickerEraserFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCustomStickerFilterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.CustomStickerItem;
import unnamed.EditorSession;
import unnamed.FragmentFactory;

/** A photo put on the photo (a custom sticker) in the editor, and its menu's tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomStickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSession() {
        // Reuses GridEditorTest's reset, so each test starts from the same editor session state.
        new GridEditorTest().freshSession();
    }

    /** Opens the editor on a red photo and puts a green picture on it as the picker would return it. */
    private EditActivity editorWithGreenSticker() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        Bitmap green = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(app.getFilesDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.fx).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // The result carries the file's absolute path as an extra, as a picker's result would.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(unnamed.Strings.decode("", ""), file.getAbsolutePath()));
        // The sticker appears after other threads finish, so this polls up to 100 times, 30 ms
        // apart (about 3 s). Each pass sleeps, then drains the main looper.
        for (int i = 0; i < 100 && EditorSession.getCustomStickerItem() == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the sticker is on the photo", EditorSession.getCustomStickerItem());
        return edit;
    }

    /** A one-finger stroke across the sticker's middle, touchOffsetY below it as the brush sits above the finger. */
    private static void strokeAcross(View view, CustomStickerItem sticker) {
        // mappedPoints holds the sticker's corners on screen as x,y pairs. Averaging the y of the
        // first and third corners gives its middle height. The stroke runs from 20% to 80% of the
        // way between the first and second corners' x.
        float[] p = sticker.mappedPoints;
        float y = (p[1] + p[5]) / 2 + sticker.touchOffsetY;
        float left = p[0] + (p[2] - p[0]) * 0.2F;
        float right = p[0] + (p[2] - p[0]) * 0.8F;
        long now = SystemClock.uptimeMillis();
        // Eleven events: DOWN at i = 0, UP at i = 10 and nine MOVEs between. Each comes 1 ms later
        // and a tenth of the span further, so the stroke covers the span in equal steps.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i, action, left + (right - left) * i / 10, y, 0);
            view.dispatchTouchEvent(event);
            // Each event is recycled after dispatch, since obtain takes it from a shared pool.
            event.recycle();
        }
    }

    @Test
    public void eraserRubsOutAndRestoresTheSticker() throws Exception {
        EditActivity edit = editorWithGreenSticker();
        CustomStickerItem sticker = EditorSession.getCustomStickerItem();
        edit.findViewById(R.id.gl).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("the eraser panel", FragmentFactory.findFragment(edit, ImageCustomStickerEraserFragment.class));

        // The bitmap is fetched once and read after each stroke, so these asserts depend on the
        // tools drawing into this same bitmap object.
        Bitmap shown = sticker.pathBitmap;
        int w = shown.getWidth(), h = shown.getHeight();
        strokeAcross(edit.mItemView, sticker);
        // The centre lies on the stroke's line, while h/10 is far above it, so that pixel must
        // still be pure green.
        assertEquals("erased in the middle", 0, Color.alpha(shown.getPixel(w / 2, h / 2)));
        assertEquals("kept away from the stroke", Color.GREEN, shown.getPixel(w / 2, h / 10));

        View restore = edit.findViewById(R.id.eo);
        // After this click the same stroke paints the centre green again, and the sticker then
        // holds two strokes, one erasing and one restoring.
        restore.performClick();
        strokeAcross(edit.mItemView, sticker);
        assertEquals("restored", Color.GREEN, shown.getPixel(w / 2, h / 2));
        assertTrue(sticker.strokes.size() == 2);
    }

    @Test
    public void filterTurnsTheSavedStickerGrey() throws Exception {
        EditActivity edit = editorWithGreenSticker();
        edit.findViewById(R.id.gm).performClick();
        ShadowLooper.idleMainLooper();
        ImageCustomStickerFilterFragment filter = (ImageCustomStickerFilterFragment) FragmentFactory.findFragment(edit, ImageCustomStickerFilterFragment.class);
        assertNotNull("the filter panel", filter);
        // Sets the saturation field directly and calls updateFilter, skipping the panel's
        // controls.
        filter.editParams.saturation = -1F;
        filter.updateFilter();
        Bitmap shown = EditorSession.getCustomStickerItem().pathBitmap;
        // Polls until the pixel at (5,5) is no longer pure green, up to 100 times 30 ms apart,
        // because the filtered bitmap arrives later.
        for (int i = 0; i < 100 && shown.getPixel(5, 5) == Color.GREEN; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        filter.getView().findViewById(R.id.eh).performClick();
        // Moves the looper clock ahead by one second so delayed work from the confirm click runs
        // before saving.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Bitmap saved = GridEditorTest.save(edit);
        int grey = 0, green = 0;
        for (int y = 0; y < saved.getHeight(); y += 4) {
            for (int x = 0; x < saved.getWidth(); x += 4) {
                int p = saved.getPixel(x, y), g = Color.green(p);
                // Every fourth pixel on both axes is sampled. A sample counts as grey when green
                // is between 140 and 220 and red and blue lie within 20 of it; for example, (180,
                // 175, 185) counts.
                if (g > 140 && g < 220 && Math.abs(g - Color.red(p)) < 20 && Math.abs(g - Color.blue(p)) < 20) grey++;
                if (GridEditorTest.near(p) == Color.GREEN) green++;
            }
        }
        // Needs more than 100 grey samples and not one sample near green, so the filter must have
        // reached the saved output and not only the panel's bitmap.
        assertTrue("grey sticker " + grey + ", green " + green, grey > 100 && green == 0);
    }
}
