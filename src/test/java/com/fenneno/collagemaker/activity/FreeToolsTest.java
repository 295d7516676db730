/*
 * Drives the scrapbook editor's tools the way their panels call them and checks the result in
 * saved JPEGs. The filter test starts the screen and opens and closes the filter panel through its
 * event and Apply button. The other test applies ratio, background, filter and border in turn to
 * one canvas, so each step builds on the one before. Shared helpers save the canvas, wait for
 * reloads and compare pixels loosely, because JPEG shifts colours.
 */
package com.fenneno.collagemaker.activity;

import static com.fenneno.collagemaker.activity.FreeStyleScreenTest.canvasWith;
import static com.fenneno.collagemaker.activity.FreeStyleScreenTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.fenneno.collagemaker.fragment.freefragment.FreeBorderFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBorderFragment_ViewBinding;
import com.fenneno.collagemaker.fragment.freefragment.FreeFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.BackgroundPresenter;
import unnamed.ClickEvent;
import unnamed.EditorSession;
import unnamed.FilterParams;
import unnamed.FreeBorderPresenter;
import unnamed.FreeItem;
import unnamed.FragmentFactory;
import unnamed.FreeSaveManager;
import unnamed.OpacityPresenter;

/** The scrapbook's tools as their panels call them (the panels and the screen are signature-guarded). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeToolsTest {

    /**
     * Saves at the canvas's own width, so pixel positions in the decoded file match canvas
     * positions; the test requires "0" in the first slot and reads the file path from the second.
     */
    static Bitmap save(FreeStyleActivity a) {
        int w = a.collageLayout.container.getLayoutParams().width, h = a.collageLayout.container.getLayoutParams().height;
        String[] result = new FreeSaveManager(a, w, h, null).saveBitmap(w, Bitmap.CompressFormat.JPEG);
        assertEquals("0", result[0]);
        return BitmapFactory.decodeFile(result[1]);
    }

    /**
     * Polls at most 1500 times with 20 ms sleeps, about 30 seconds, running posted main-thread
     * work each round so the loader can clear isBusy; a timeout returns quietly and leaves later
     * asserts to fail.
     */
    static void awaitLoad(FreeStyleActivity a) throws InterruptedException {
        for (int i = 0; i < 1500 && a.isBusy; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Alpha is ignored and each RGB channel may differ by up to 40; for example 0xFFFF0000 against
     * 0xFFE01010 differs by 31, 16 and 16 and passes.
     */
    static void near(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(msg, Color.red(expected), Color.red(actual), 40);
        assertEquals(msg, Color.green(expected), Color.green(actual), 40);
        assertEquals(msg, Color.blue(expected), Color.blue(actual), 40);
    }

    /**
     * A pixel counts only when all three channels exceed 220, so near-white JPEG noise still
     * counts but light tints of a colour do not.
     */
    static int whitePixels(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                n += Color.red(c) > 220 && Color.green(c) > 220 && Color.blue(c) > 220 ? 1 : 0;
            }
        }
        return n;
    }

    /** The bottom menu's Filter opens the filter panel (the screen as FreeStyleScreenTest.screen starts it); Apply closes it. */
    @Test
    public void filterPanelOpensFromTheBottomMenu() throws Exception {
        ActivityController<FreeStyleActivity> screen = FreeStyleScreenTest.screen(photo("red.jpg", Color.RED, 400, 300));
        FreeStyleActivity a = screen.get();
        // Advances the main looper's clock by 600 ms, running tasks posted with delays up to that,
        // before the panel is opened.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        a.onEvent(new ClickEvent(3));
        // Lets the fragment transaction commit so findFragment can see the panel.
        ShadowLooper.idleMainLooper();
        Fragment filter = FragmentFactory.findFragment(a, FreeFilterFragment.class);
        filter.getView().findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(FragmentFactory.findFragment(a, FreeFilterFragment.class));
        screen.stop().destroy();
    }

    @Test
    public void ratioBackgroundFilterAndBorderShowInTheSave() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FreeStyleActivity a = canvasWith(photo("red.jpg", Color.RED, 400, 300));
        FreeItem item = (FreeItem) EditorSession.getPhotoItems().get(0);

        // Ratio panel: 1:1 lays the canvas out square again.
        new OpacityPresenter(a).onOpacityChanged(1.0F);
        // The ratio change lays the canvas out again and reloads, so the square check waits for
        // isBusy to clear first.
        awaitLoad(a);
        assertEquals(a.collageLayout.container.getLayoutParams().width, a.collageLayout.container.getLayoutParams().height);

        // Background list: a colour fills the canvas around the photo.
        new BackgroundPresenter(a, null).applyColor(Color.MAGENTA);
        // Pixel (2,2) lies at the corner outside the photo and shows the background, while the
        // centre falls on the photo.
        Bitmap saved = save(a);
        int w = saved.getWidth(), h = saved.getHeight();
        near(Color.MAGENTA, saved.getPixel(2, 2));
        near(Color.RED, saved.getPixel(w / 2, h / 2));

        // Filter panel: a desaturating filter on the photo, reloaded as the panel does.
        FilterParams grey = new FilterParams();
        grey.saturation = -1.0F;
        item = (FreeItem) EditorSession.getPhotoItems().get(0);
        item.filterHolder.gpuFilter.filterParams = grey;
        item.filterHolder.gpuFilter.filterIndex = 1;
        // Reloads the item with the new filter settings; the next save waits for that reload to
        // finish.
        a.refreshItem(item);
        awaitLoad(a);
        Bitmap filteredSave = save(a);
        int filtered = filteredSave.getPixel(w / 2, h / 2);
        // A pure red photo has red near 255 and green near 0, so red and green within 30 of each
        // other shows the saturation was removed.
        assertTrue(Integer.toHexString(filtered), Math.abs(Color.red(filtered) - Color.green(filtered)) < 30);

        // Border panel (its layout as the panel binds it): the space seek bar puts a border round every photo.
        FreeBorderFragment border = new FreeBorderFragment();
        border.presenter = new FreeBorderPresenter(a);
        new FreeBorderFragment_ViewBinding(border, LayoutInflater.from(a).inflate(R.layout.cw, null));
        // Passes true for fromUser, as a drag of the space seek bar to 40 would.
        border.onProgressChanged(border.mSpaceSeekbar, 40, true);
        assertTrue(item.hasBorder);
        Bitmap bordered = save(a);
        // Both saves use the same canvas size, so more than 100 extra near-white pixels can only
        // come from the border.
        assertTrue(whitePixels(bordered) > whitePixels(filteredSave) + 100);
    }
}
