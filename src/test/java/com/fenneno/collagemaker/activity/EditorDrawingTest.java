package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.fragment.imagefragment.ImageDoodleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.EditorSession;

/** The editor's doodle tool, from its button in the tools bar to the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorDrawingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final GridEditorTest editor = new GridEditorTest();

    @Before
    public void freshSession() {
        editor.freshSession();
    }

    @After
    public void closeScreens() {
        editor.closeScreens();
    }

    /** Draws a green stroke across the middle of the doodle layer, as a finger does. */
    static void stroke(EditActivity edit) {
        // As a tap on the green swatch of the colour list sets it.
        EditorSession.getDoodleItem().strokeColor = Color.GREEN;
        View layer = edit.findViewById(R.id.k7);
        float w = layer.getWidth(), h = layer.getHeight();
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, h / 2, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2, h / 2, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w, h / 2, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w, h / 2, 0));
    }

    static int greenPixels(Bitmap saved) {
        int green = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                green += GridEditorTest.near(saved.getPixel(x, y)) == Color.GREEN ? 1 : 0;
            }
        }
        return green;
    }

    static Fragment openDoodle(EditActivity edit) {
        edit.findViewById(R.id.f3).performClick();
        ShadowLooper.idleMainLooper();
        return edit.getSupportFragmentManager().findFragmentByTag(ImageDoodleFragment.class.getName());
    }

    /**
     * From the app's start, Edit with one photo: a stroke drawn across the middle of the canvas is
     * across the middle of the saved JPEG, to its right end.
     */
    @Test
    public void doodleStrokeShowsInTheSavedJpeg() throws Exception {
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, AppStart.photos(Color.RED).get(0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Fragment doodle = openDoodle(edit);
        assertNotNull("the doodle screen opens", doodle);
        stroke(edit);
        doodle.getView().findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap saved = GridEditorTest.save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.GREEN, GridEditorTest.near(saved.getPixel(w / 2, h / 2)));
        assertEquals(Color.GREEN, GridEditorTest.near(saved.getPixel(w * 19 / 20, h / 2)));
        assertEquals(Color.RED, GridEditorTest.near(saved.getPixel(w / 2, h / 3)));
    }

    /** The panel's undo takes a stroke back; its Cancel closes it and drops what it drew. */
    @Test
    public void undoAndCancelTakeTheStrokesBack() throws Exception {
        EditActivity edit = GridEditorTest.loaded(editor.open(GridEditorTest.photos(app, Color.RED, Color.RED)));
        Fragment doodle = openDoodle(edit);
        stroke(edit);
        doodle.getView().findViewById(R.id.k5).performClick();
        assertTrue(EditorSession.getDoodleItem().currentItems.isEmpty());
        stroke(edit);
        doodle.getView().findViewById(R.id.eq).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(edit.getSupportFragmentManager().findFragmentByTag(ImageDoodleFragment.class.getName()));
        assertEquals(0, greenPixels(GridEditorTest.save(edit)));
    }
}
