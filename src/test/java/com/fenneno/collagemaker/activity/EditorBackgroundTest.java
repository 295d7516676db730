package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.FragmentFactory;

/** The editor's background tool (tools bar "Background"): the grid's outer spacing shows the chosen background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorBackgroundTest {
    private final GridEditorTest editor = new GridEditorTest();
    /** The tag of the option savedWith tapped. */
    private Object chosen;

    @Before
    public void freshSession() {
        editor.freshSession();
    }

    @After
    public void closeScreens() {
        editor.closeScreens();
    }

    /** Taps the list's item at position, as a finger would. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Opens the background tool from the tools bar and taps the background list's entry at position. */
    static ImageBgListFragment choose(EditActivity edit, int position) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.mEditToolsMenu.findViewById(R.id.ek).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ImageBgListFragment background = (ImageBgListFragment) FragmentFactory.findFragment(edit, ImageBgListFragment.class);
        tap(background.mRecyclerView, position);
        return background;
    }

    /** Whether two colours differ by at most 8 in each channel (JPEG). */
    static boolean close(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8 && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    /** Opens the editor on red and blue photos, chooses the background entry and its option at choice, saves. */
    Bitmap savedWith(int entry, int choice) throws Exception {
        EditActivity edit = GridEditorTest.loaded(editor.open(GridEditorTest.photos(RuntimeEnvironment.getApplication(), Color.RED, Color.BLUE)));
        ImageBgListFragment background = choose(edit, entry);
        RecyclerView options = entry == 2 ? background.mThumbnailRv : background.mColorSelectorRv;
        tap(options, choice);
        chosen = options.findViewHolderForAdapterPosition(choice).itemView.getTag();
        background.getView().findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return GridEditorTest.save(edit);
    }

    /** A colour from the colour strip fills the space around the photos. */
    @Test
    public void colourBackground() throws Exception {
        Bitmap saved = savedWith(4, 3);
        int colour = (Integer) chosen;
        int w = saved.getWidth(), h = saved.getHeight();
        assertTrue(Integer.toHexString(saved.getPixel(2, h / 2)), close(colour, saved.getPixel(2, h / 2)));
        assertTrue(close(colour, saved.getPixel(w - 3, h / 2)));
        assertEquals(Color.RED, GridEditorTest.near(saved.getPixel(w / 4, h / 2)));
    }

    /** The first gradient of the G1 group (green to white, left to right) lies around the photos. */
    @Test
    public void gradientBackground() throws Exception {
        Bitmap saved = savedWith(5, 0);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.GREEN, GridEditorTest.near(saved.getPixel(2, h / 2)));
        assertEquals(Color.WHITE, GridEditorTest.near(saved.getPixel(w - 3, h / 2)));
        assertEquals(Color.BLUE, GridEditorTest.near(saved.getPixel(w * 3 / 4, h / 2)));
    }

    /** Blur, with the second photo chosen in its strip: the blurred blue photo lies around the red and blue cells. */
    @Test
    public void blurredPhotoBackground() throws Exception {
        Bitmap saved = savedWith(2, 2);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.BLUE, GridEditorTest.near(saved.getPixel(2, h / 2)));
        assertEquals(Color.RED, GridEditorTest.near(saved.getPixel(w / 4, h / 2)));
    }

    /** Back leaves the panel with the background it opened with: the chosen colour does not reach the save. */
    @Test
    public void backPutsTheFirstBackgroundBack() throws Exception {
        EditActivity edit = GridEditorTest.loaded(editor.open(GridEditorTest.photos(RuntimeEnvironment.getApplication(), Color.RED, Color.BLUE)));
        ImageBgListFragment background = choose(edit, 4);
        tap(background.mColorSelectorRv, 3);
        edit.onBackPressed();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(FragmentFactory.findFragment(edit, ImageBgListFragment.class));
        Bitmap saved = GridEditorTest.save(edit);
        assertEquals(Color.WHITE, GridEditorTest.near(saved.getPixel(2, saved.getHeight() / 2)));
    }
}
