/*
 * Checks that each layer of the scrapbook canvas reaches the saved picture: doodle strokes and the
 * eraser, colour, blur and pattern backgrounds, typed text, a picked sticker, and the automatic
 * and manual cutout. Most tests build a canvas around one red 400 by 300 photo with
 * FreeStyleScreenTest.canvasWith. They change a layer through the presenter, fragment or panel the
 * editor uses, then save with saveTwice and read pixels snapped to plain colours by
 * GridEditorTest.near. Panels whose usual container sits behind the signature check go into a
 * plain AppCompatActivity instead. EditorSession and StickerManager2 hold the editing state that
 * the canvas and panels share, so tests set and read items there.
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
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenneno.collagemaker.fragment.freefragment.FreeBgListFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeDoodleFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.GeneralStickerPanel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AiCutoutTask;
import unnamed.AiStatusEvent;
import unnamed.BackgroundPresenter;
import unnamed.BaseItem;
import unnamed.CloudStickerItem;
import unnamed.FreeSaveManager;
import unnamed.FreeStylePresenter;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.FreeItem;
import unnamed.ImageTextPresenter;
import unnamed.PathUtil;
import unnamed.PatternAdapter;
import unnamed.StickerItem2;
import unnamed.StickerManager2;
import unnamed.TextItem;
import unnamed.ToolbarClickListener;

/** Drawing, backgrounds, text and stickers on the scrapbook canvas, each seen in the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeLayersTest {

    /**
     * Runs before every test. ClickDebounce state is reset, here and before later clicks in a
     * test, so an earlier click does not affect the next. External storage reports mounted, so
     * saves and pattern folders can be written.
     */
    @Before
    public void fresh() {
        butterknife.internal.ClickDebounce.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The canvas saved at twice its size, as the result screen saves it larger than shown. */
    static Bitmap saveTwice(FreeStyleActivity a) {
        // The container's layout-params size is the canvas size in pixels. Saving at w * 2 doubles
        // every coordinate, so a point (x, y) on the canvas is read at (2x, 2y) in the file.
        int w = a.collageLayout.container.getLayoutParams().width, h = a.collageLayout.container.getLayoutParams().height;
        String[] result = new FreeSaveManager(a, w, h, null).saveBitmap(w * 2, Bitmap.CompressFormat.JPEG);
        // The test takes "0" in result[0] as success and decodes the file named in result[1].
        assertEquals("0", result[0]);
        return BitmapFactory.decodeFile(result[1]);
    }

    static int count(Bitmap b, int color) {
        int n = 0;
        // Samples every other pixel in both directions, a quarter of the image. A 1000 by 600 save
        // gives 500 × 300 = 150000 samples, so the counts are sample counts, not pixel counts.
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                n += GridEditorTest.near(b.getPixel(x, y)) == color ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * The doodle panel (in an unguarded host: the scrapbook screen's own container is behind its check) lets a finger
     * on the canvas's drawing layer draw; apply keeps the strokes; the eraser rubs them out.
     */
    @Test
    public void doodleStrokesShowInTheSave() throws Exception {
        FreeStyleActivity a = canvasWith(photo("red.jpg", Color.RED, 400, 300));
        int w = a.collageLayout.container.getLayoutParams().width, h = a.collageLayout.container.getLayoutParams().height;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(R.id.n1);
        host.setContentView(box);
        Bundle size = new Bundle();
        // The doodle panel receives the canvas size under these two keys.
        size.putInt("Key.Doodle.Width", w);
        size.putInt("Key.Doodle.Height", h);
        Fragment doodle = FragmentFactory.addFragment(host, FreeDoodleFragment.class, size, R.id.n1, true, true);
        ShadowLooper.idleMainLooper();
        // The stroke colour is set on the session's shared doodle item after the panel is up and
        // before the finger moves.
        EditorSession.getDoodleItem().strokeColor = Color.GREEN;
        // A horizontal stroke at 30% of the height, from 10% to 90% of the width, in the drawing
        // layer's coordinates. In the save, (w, 2y) is its midpoint and (1.6w, 2y) is at 80% of
        // the width.
        float y = h * 0.3f;
        touchLayer(a, MotionEvent.ACTION_DOWN, w * 0.1f, y);
        for (int i = 2; i <= 9; i++) {
            touchLayer(a, MotionEvent.ACTION_MOVE, w * i / 10f, y);
        }
        touchLayer(a, MotionEvent.ACTION_UP, w * 0.9f, y);
        // After this click the panel must be gone from R.id.n1 with the strokes kept on the
        // canvas.
        doodle.getView().findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.n1));

        Bitmap saved = saveTwice(a);
        assertEquals(Color.GREEN, GridEditorTest.near(saved.getPixel(w, (int) (y * 2))));
        assertEquals(Color.GREEN, GridEditorTest.near(saved.getPixel((int) (w * 1.6f), (int) (y * 2))));
        int green = count(saved, Color.GREEN);
        // In the save the stroke spans 2w × 0.8 = 1.6w pixels, which is 0.8w samples per sampled
        // row. Requiring more than w / 2 green samples rules out a stroke that covers only a
        // little of its length.
        assertTrue("strokes " + green, green > w / 2);

        // Opened again, the panel keeps the strokes; its eraser button makes the finger rub out the right half.
        doodle = FragmentFactory.addFragment(host, FreeDoodleFragment.class, size, R.id.n1, true, true);
        ShadowLooper.idleMainLooper();
        butterknife.internal.ClickDebounce.reset();
        doodle.getView().findViewById(R.id.x_).performClick();
        ((FreeDoodleFragment) doodle).selectWidthIcon(((FreeDoodleFragment) doodle).mWidthIcon5);
        // Rubs from 50% to 95% of the width. The stroke at 40% must stay green, and the one at 80%
        // (1.6w in the save) must not.
        touchLayer(a, MotionEvent.ACTION_DOWN, w * 0.5f, y);
        touchLayer(a, MotionEvent.ACTION_MOVE, w * 0.7f, y);
        touchLayer(a, MotionEvent.ACTION_UP, w * 0.95f, y);
        butterknife.internal.ClickDebounce.reset();
        doodle.getView().findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper();
        saved = saveTwice(a);
        assertEquals(Color.GREEN, GridEditorTest.near(saved.getPixel((int) (w * 0.4f), (int) (y * 2))));
        assertTrue(GridEditorTest.near(saved.getPixel((int) (w * 1.6f), (int) (y * 2))) != Color.GREEN);
    }

    /** The background list's photo blur (a thumbnail and the level bar) and a downloaded pattern pack's tile. */
    @Test
    public void photoBlurAndPatternBackgroundsShowInTheSave() throws Exception {
        FreeStyleActivity a = canvasWith(photo("red.jpg", Color.RED, 400, 300));
        FreeBgListFragment list = new FreeBgListFragment();
        BackgroundPresenter presenter = new BackgroundPresenter(a, null);
        list.mPresenter = presenter;
        // (3, 3) in the save is a corner, which the test expects to show background rather than
        // the photo.
        presenter.applyColor(Color.BLUE);
        assertEquals(Color.BLUE, GridEditorTest.near(saveTwice(a).getPixel(3, 3)));

        // Blur level 3, then the first blur item applied as the background. Because the photo is
        // all red, the blurred background reads red at both opposite corners.
        presenter.applyBlurLevel(3);
        FreeBgListFragment.applyBackground(list, (FreeItem) EditorSession.getBlurItems().get(0));
        Bitmap blurred = saveTwice(a);
        assertEquals(Color.RED, GridEditorTest.near(blurred.getPixel(3, 3)));
        assertEquals(Color.RED, GridEditorTest.near(blurred.getPixel(blurred.getWidth() - 3, blurred.getHeight() - 3)));

        // A pattern pack folder holding one 24 by 24 green tile, with info.json listing the tile's
        // file name. PatternAdapter reads the pack by the name "TestPack", and its first item's
        // URI goes to applyPattern.
        File pack = new File(PathUtil.getBgFolder("TestPack"));
        assertTrue(pack.mkdirs());
        Bitmap tile = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(pack, "tile.png"))) {
            tile.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(pack, "info.json"))) {
            out.write("[\"tile.png\"]".getBytes("UTF-8"));
        }
        PatternAdapter patterns = new PatternAdapter(a, "TestPack", null, "T");
        presenter.applyPattern(16, patterns.items.get(0).getUri());
        Bitmap patterned = saveTwice(a);
        assertEquals(Color.GREEN, GridEditorTest.near(patterned.getPixel(3, 3)));
        assertEquals(Color.GREEN, GridEditorTest.near(patterned.getPixel(patterned.getWidth() - 3, patterned.getHeight() - 3)));
        // Tiles show green at both corners, while the centre still shows the red photo on top of
        // them.
        assertEquals(Color.RED, GridEditorTest.near(patterned.getPixel(patterned.getWidth() / 2, patterned.getHeight() / 2)));
    }

    /** Text typed and a sticker picked as in the editor land on the scrapbook canvas and in its save. */
    @Test
    public void textAndStickerShowInTheSave() throws Exception {
        FreeStyleActivity a = canvasWith(photo("red.jpg", Color.RED, 400, 300));
        // Baseline save with no text, so that blue pixels found later can only come from the text.
        Bitmap plain = saveTwice(a);

        TextItem text = EditorSession.getOrCreateTextItem(a);
        EditText field = new EditText(a);
        // The test relies on the presenter linking this field to the session's text item, so
        // typing "Hello" reaches the canvas. refreshLayouts rebuilds the text after the colour
        // change.
        new ImageTextPresenter(field).enterEditMode();
        field.setText("Hello");
        text.setTextColor(Color.BLUE);
        text.refreshLayouts(true);
        Bitmap written = saveTwice(a);
        int blue = count(written, Color.BLUE);
        // More than 20 blue samples with text, and none at all in the baseline.
        assertTrue("text " + blue, blue > 20 && count(plain, Color.BLUE) == 0);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GeneralStickerPanel panel = new GeneralStickerPanel();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        Bitmap art = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.GREEN);
        File file = new File(host.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudStickerItem sticker = new CloudStickerItem();
        sticker.imagePath = file.getAbsolutePath();
        // Picking a cloud sticker whose image is the green PNG must leave a StickerItem2 as the
        // sticker manager's selected item.
        panel.onStickerSelected(0, sticker);
        BaseItem item = StickerManager2.getInstance().getSelectedItem();
        assertTrue(item instanceof StickerItem2);
        // Moves the sticker by half of its centre toward the origin: a centre at (cx, cy) ends at
        // (cx / 2, cy / 2). The new centre, doubled, is then read from the save.
        item.postTranslate(-item.getCenterX() / 2, -item.getCenterY() / 2);
        Bitmap stuck = saveTwice(a);
        assertEquals(Color.GREEN, GridEditorTest.near(stuck.getPixel((int) item.getCenterX() * 2, (int) item.getCenterY() * 2)));
    }

    /**
     * The sticker cutout's automatic mode on a photo: without its models it asks for them (status 0); with them it
     * still fails, as the native cutout's licence file (cer.cer) is not in the app, and it says so; nothing is cut.
     */
    @Test
    public void automaticCutoutFailsWithoutItsLicence() throws Exception {
        // The fragment is never attached. The task runs directly on the test thread, using only
        // the fragment's model paths and fields.
        FreeStickerCutoutFragment cutout = new FreeStickerCutoutFragment();
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Statuses listener = new Statuses();
        List<AiStatusEvent> statuses = listener.seen;
        // Statuses collects every AiStatusEvent posted on the default bus while it is registered.
        EventBus.getDefault().register(listener);
        new AiCutoutTask(cutout, picture, 0).run();
        // Without model files, the first run posts two status events whose values add up to 0.
        assertEquals(2, statuses.size());
        assertEquals(0, statuses.get(0).status + statuses.get(1).status);

        // Empty files at the fragment's two model paths are enough to pass the check for the
        // models.
        new File(cutout.segModelPath).getParentFile().mkdirs();
        assertTrue(new File(cutout.segModelPath).createNewFile() && new File(cutout.mattingModelPath).createNewFile());
        new AiCutoutTask(cutout, picture, 0).run();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(listener);
        // The second run adds no status events. It shows the toast with R.string.mn and leaves
        // sourceBitmap null and currentPath empty.
        assertEquals(2, statuses.size());
        assertEquals(a(R.string.mn), ShadowToast.getTextOfLatestToast());
        assertNull(cutout.sourceBitmap);
        assertTrue(cutout.currentPath.isEmpty());
    }

    /**
     * The photo menu's Cutout (the screen as FreeStyleScreenTest.screen starts it): the photo opens in the cutout,
     * a stroke across it is kept, and Apply puts the cut photo in its place and closes the cutout.
     */
    @Test
    public void photoMenuCutoutPutsTheCutPhotoInPlace() throws Exception {
        ActivityController<FreeStyleActivity> screen = FreeStyleScreenTest.screen(photo("red.jpg", Color.RED, 400, 300));
        FreeStyleActivity a = screen.get();
        FreeItem item = (FreeItem) EditorSession.getPhotoItems().get(0);
        // The photo's current filter path is kept so the test can tell when Apply has swapped in a
        // new file.
        String original = item.filterHolder.path;
        // The photo item is selected in the sticker manager, and a ToolbarClickListener over the
        // screen's presenter is attached by hand, so Cutout opens for this photo.
        StickerManager2.getInstance().setSelectedItem(item);
        a.mCutoutLayout.setOnClickListener(new ToolbarClickListener((FreeStylePresenter) a.presenter));
        a.mCutoutLayout.performClick();
        ShadowLooper.idleMainLooper();
        FreeStickerCutoutFragment cutout = (FreeStickerCutoutFragment) FragmentFactory.findFragment(a, FreeStickerCutoutFragment.class);
        // Waits up to 500 × 30 ms (15 s) for the cutout editor to load the photo, idling the main
        // looper on each pass.
        for (int i = 0; i < 500 && cutout.cutoutEditor.getOrgBitmap() == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        cutout.mBtnCutout.performClick();
        CutoutScreenTest.brushDiagonal(cutout.cutoutEditor);
        // Runs the main looper one second of clock time ahead, so work posted with a delay after
        // the stroke also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        cutout.applyButton.performClick();
        // Polls for up to 15 s until the item's filter path changes. Afterwards the path must name
        // an existing file different from the original.
        for (int i = 0; i < 500 && original.equals(item.filterHolder.path); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(item.filterHolder.path, new File(item.filterHolder.path).isFile() && !original.equals(item.filterHolder.path));
        assertNull(FragmentFactory.findFragment(a, FreeStickerCutoutFragment.class));
        // Stops and destroys the screen the test started.
        screen.stop().destroy();
    }

    public static class Statuses {
        public final List<AiStatusEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(AiStatusEvent e) {
            seen.add(e);
        }
    }

    /**
     * Resolves a string resource through the application, for comparing with toast text.
     */
    static String a(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Sends a single-pointer event straight to the drawing layer at (x, y) in that view's
     * coordinates, then recycles it.
     */
    static void touchLayer(FreeStyleActivity a, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        a.mDoodleView.dispatchTouchEvent(e);
        e.recycle();
    }
}
