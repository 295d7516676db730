/*
 * Tests the editor's cutout tools end to end, each from GridEditorTest.freshSession and closed
 * with AppStart.close afterwards. brushDiagonal strokes across the photo in screen coordinates,
 * which it works out from the view's bitmap size and currentScale. stickerCutout answers a picker
 * request with a blue JPEG to open a StickerCutoutFragment. assertBackInTheEditor checks the
 * editor's state once a cutout closes. The tests cover a hand cutout saved as a file under
 * .cutoutsticker, the AI tab against a local HTTP server that answers 404, the outline traced
 * around a cut sticker, and a flow from the app's start through a new background to the saved
 * JPEG. Waits poll with Thread.sleep and a main-looper drain up to a fixed count, so a slow step
 * fails its assert rather than hanging.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutBgFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageGalleryFragment;
import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import com.fenneno.collagemaker.AppStart;
import com.sun.net.httpserver.HttpServer;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.PermissionConstants;
import unnamed.ClickEvent;
import unnamed.StickerItem2;
import unnamed.StickerManager2;
import unnamed.ColorPalette;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.Strings;

/** The editor's manual cutout on a shared photo: a brush stroke across it is saved as a sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each event gets the current uptime as both its down and event time, goes through
     * dispatchTouchEvent, and is recycled after.
     */
    private static void touch(CutoutEditorView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A diagonal stroke from the photo's top-left quarter to its bottom-right quarter, on screen. */
    static void brushDiagonal(CutoutEditorView view) {
        // Before layout getWidth is 0, so viewWidth stands in. The photo's screen rectangle is its
        // bitmap size times currentScale, centred in that size. For example, a 200x200 bitmap at
        // scale 2 in a 600x900 view spans 100..500 across and 250..650 down.
        int width = view.getWidth() > 0 ? view.getWidth() : view.viewWidth;
        int height = view.getHeight() > 0 ? view.getHeight() : view.viewHeight;
        float shownWidth = view.bitmapWidth * view.currentScale, shownHeight = view.bitmapHeight * view.currentScale;
        RectF photo = new RectF(0, 0, shownWidth, shownHeight);
        photo.offset((width - shownWidth) / 2, (height - shownHeight) / 2);
        // The stroke starts at 25% of the photo on both axes. Each of the ten moves adds 5%,
        // reaching 0.25 + 10 * 0.05 = 75%, and UP lands on that same point.
        touch(view, MotionEvent.ACTION_DOWN, photo.left + photo.width() / 4, photo.top + photo.height() / 4);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, photo.left + photo.width() * (0.25F + i * 0.05F), photo.top + photo.height() * (0.25F + i * 0.05F));
        }
        touch(view, MotionEvent.ACTION_UP, photo.left + photo.width() * 3 / 4, photo.top + photo.height() * 3 / 4);
    }

    /** The editor on a red photo, and a blue photo picked for a sticker cutout (what the sticker panel's cutout asks the picker for). */
    StickerCutoutFragment stickerCutout(EditActivity edit) throws Exception {
        // A 200x200 blue photo written as JPEG at quality 95 into the app's files folder; its path
        // is handed back as the picker's result below.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getFilesDir(), "person.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        edit.startPickerForResult(15);
        Intent picker = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Strings.decode("", ""), file.getAbsolutePath()));
        ShadowLooper.idleMainLooper();
        StickerCutoutFragment cutout = (StickerCutoutFragment) FragmentFactory.findFragment(edit, StickerCutoutFragment.class);
        assertNotNull("the sticker cutout screen", cutout);
        // The cutout editor gets its bitmap later, so this polls up to 100 times, 30 ms apart,
        // until getOrgBitmap is set.
        for (int i = 0; i < 100 && cutout.cutoutEditor.getOrgBitmap() == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the photo in the cutout editor", cutout.cutoutEditor.getOrgBitmap());
        return cutout;
    }

    @Before
    public void freshSession() {
        new GridEditorTest().freshSession();
    }

    @After
    public void closeScreens() {
        AppStart.close();
    }

    @Test
    public void brushedPartIsSavedWithATransparentOutside() throws Exception {
        // The editor is driven through its event handler rather than a view click, and the cutout
        // fragment must be present once the looper has drained.
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        edit.onEvent(new ClickEvent(21));
        ShadowLooper.idleMainLooper();
        ImageCutoutFragment cutout = (ImageCutoutFragment) FragmentFactory.findFragment(edit, ImageCutoutFragment.class);
        assertNotNull("the cutout screen", cutout);
        CutoutEditorView view = cutout.editorView;
        assertNotNull("the photo in the cutout editor", view.orgBitmap);

        brushDiagonal(view);

        // The photo's centre is read before saving, because the saved sticker's centre lies on the
        // diagonal stroke and must keep this exact colour.
        int photoCentre = view.orgBitmap.getPixel(view.bitmapWidth / 2, view.bitmapHeight / 2);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // opening the tool took the click gate (ActionGate)
        edit.findViewById(R.id.ga).performClick();
        // Saving ends later; brushSaved is polled up to 100 times, 30 ms apart (about 3 s).
        for (int i = 0; i < 100 && !cutout.brushSaved; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the sticker is saved", cutout.brushSaved);
        // Only the first listed file is decoded as the saved sticker.
        File[] saved = new File(unnamed.AppUtils.getAppStoragePath() + "/.cutoutsticker/").listFiles();
        Bitmap sticker;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            sticker = BitmapFactory.decodeStream(in);
        }
        int w = sticker.getWidth(), h = sticker.getHeight();
        assertTrue(w > 10 && h > 10);
        // The centre must be red, within 16 of pure red per channel, which makes the exact-colour
        // check after it meaningful.
        assertTrue("a red photo", Color.red(photoCentre) > 240 && Color.green(photoCentre) < 16 && Color.blue(photoCentre) < 16);
        assertEquals(photoCentre, sticker.getPixel(w / 2, h / 2));
        // The top-right and bottom-left corners are off the diagonal stroke, so they must be fully
        // transparent.
        assertEquals(0, Color.alpha(sticker.getPixel(w - 2, 1)));
        assertEquals(0, Color.alpha(sticker.getPixel(1, h - 2)));
    }

    /**
     * The AI cutout of a picked photo: its models are not on the device, so the AI tab asks for
     * them (progress dialog); the store here has no such files, so the download fails and the
     * error dialog offers a retry.
     */
    @Test
    public void aiCutoutWithoutItsModelsShowsTheDownloadError() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        StickerCutoutFragment cutout = stickerCutout(edit);

        // Port 0 lets the system pick a free port, read back through getAddress to build the base
        // URL.
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);
        // The 5 s timeout on the latch keeps the handler from hanging the server thread if the
        // count never drops.
        store.createContext("/", exchange -> {
            try {
                shown.await(5, TimeUnit.SECONDS); // answers once the test has seen the download dialog
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A 404 with length -1 sends no body, so the model download fails.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        store.start();
        // The store URL is a static field, so it is swapped for the local server here. It is
        // restored, and the server stopped, in finally, even if an assert fails.
        String storeUrl = ColorPalette.storeBaseUrl;
        ColorPalette.storeBaseUrl = "http://127.0.0.1:" + store.getAddress().getPort() + "/";
        try {
            cutout.btnAI.performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull("the model download dialog", cutout.getChildFragmentManager().findFragmentByTag("stickerAiDowningDialogFragment"));
            shown.countDown();
            // Polls up to about 3 s for the error dialog's fragment tag, draining the looper each
            // time so its transaction can commit.
            for (int i = 0; i < 100 && cutout.getChildFragmentManager().findFragmentByTag("StickerAIDownErrDialogFragment") == null; i++) {
                Thread.sleep(30);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            store.stop(0);
            ColorPalette.storeBaseUrl = storeUrl;
        }
        assertNotNull("the download error dialog", cutout.getChildFragmentManager().findFragmentByTag("StickerAIDownErrDialogFragment"));
    }

    /**
     * A sticker cut out by hand: its outline is traced from its mask (CVUtils.getPath) in the
     * sticker's own pixels, around the kept stroke and not across the cleared corners.
     */
    @Test
    public void cutStickerIsOutlinedAlongItsMask() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        StickerCutoutFragment cutout = stickerCutout(edit);
        cutout.mBtnCutout.performClick();
        brushDiagonal(cutout.cutoutEditor);
        // Moves the looper clock ahead by one second after the stroke so pending main-thread work
        // runs before the apply click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        cutout.applyButton.performClick();
        // Waits until the selected item is a StickerItem2, meaning the cut sticker is on the
        // canvas and selected.
        for (int i = 0; i < 100 && !(StickerManager2.getInstance().getSelectedItem() instanceof StickerItem2); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        StickerItem2 sticker = (StickerItem2) StickerManager2.getInstance().getSelectedItem();
        assertNotNull("the cut sticker on the photo", sticker);
        assertTrue(sticker.isCutout);
        Bitmap cut = sticker.sourceBitmap;
        int w = cut.getWidth(), h = cut.getHeight();
        assertEquals("a transparent corner", 0, Color.alpha(cut.getPixel(w - 2, 1)));
        assertEquals("the photo in the middle", 255, Color.alpha(cut.getPixel(w / 2, h / 2)));

        Region outline = new Region();
        // The clip region spans three times the sticker's size starting at (-w, -h), so parts of
        // the path outside the bitmap are kept when it becomes a Region.
        outline.setPath(sticker.outlinePath, new Region(-w, -h, 2 * w, 2 * h));
        assertTrue("the outline is traced", !outline.isEmpty());
        assertTrue("around the middle", outline.contains(w / 2, h / 2));
        // Points two or three pixels from the cleared corners must lie outside the outline, so it
        // follows the mask and not the bitmap's rectangle.
        assertTrue("not over the cleared corners", !outline.contains(w - 3, 2) && !outline.contains(2, h - 3));
    }

    /** The cutout is closed; the editor shows its header, Save, tools bar and the red photo (or its cut stroke) mid-canvas, and the grid has the canvas's size again. */
    static void assertBackInTheEditor(EditActivity edit, String after) {
        Bitmap shown = EditorMosaicTest.shown(edit);
        assertNull(after, FragmentFactory.findFragment(edit, ImageCutoutFragment.class));
        assertTrue(after + ": header, Save and tools", edit.mTopToolBarLayout.isShown() && edit.findViewById(R.id.g_).isShown() && edit.mEditToolsMenu.isShown());
        assertEquals(after + ": the photo on the canvas", Color.RED, GridEditorTest.near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        android.view.View canvas = edit.findViewById(R.id.xz);
        // The sizes are compared as "WxH" strings, so a failure shows both sizes at once.
        assertEquals(after + ": the grid (what Save draws) takes the canvas's size back", canvas.getWidth() + "x" + canvas.getHeight(),
                EditorSession.getGridContainer().width + "x" + EditorSession.getGridContainer().height);
    }

    /**
     * From the app's start, Edit on a photo: the tools bar's Cutout opens the cutout, and Back or its
     * Cancel returns to the editor; opened again, its Next opens its background screen over it; a
     * device photo picked in the gallery for its own-photo slot goes behind the cut subject, and
     * Apply (the same shared button) returns to the editor with the result in the photo's cell and
     * so in the saved JPEG, square as the canvas, with the whole photo and the band under it.
     */
    @Test
    public void cutSubjectIsSavedOverANewBackground() throws Exception {
        // The editor is reached from the app's start through AppStart, not built directly, so the
        // whole launch path is exercised.
        String photo = AppStart.photos(Color.RED).get(0);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, photo);
        // Runs the cutout twice: 0 marks the Back case, and any other value is the id of the view
        // clicked to close it. Both must leave the editor in its normal state.
        for (int close : new int[] {0, R.id.f0}) {
            // Each click follows a 600 ms clock advance so the click gate taken by the previous
            // action has reopened.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            edit.mEditToolsMenu.findViewById(R.id.ey).performClick();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            assertNotNull("the cutout opens", FragmentFactory.findFragment(edit, ImageCutoutFragment.class));
            if (close == 0) {
                edit.onBackPressed();
            } else {
                edit.findViewById(close).performClick();
            }
            assertBackInTheEditor(edit, close == 0 ? "Back" : "Cancel");
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.mEditToolsMenu.findViewById(R.id.ey).performClick();
        ShadowLooper.idleMainLooper();
        ImageCutoutFragment cutout = (ImageCutoutFragment) FragmentFactory.findFragment(edit, ImageCutoutFragment.class);
        assertNotNull("the photo in the cutout editor", cutout.editorView.orgBitmap);
        brushDiagonal(cutout.editorView);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Next is clicked only after a further 600 ms advance, for the same click gate.
        cutout.nextButton.performClick();
        ImageCutoutBgFragment bg = null;
        for (int i = 0; i < 100 && bg == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
            bg = (ImageCutoutBgFragment) FragmentFactory.findFragment(edit, ImageCutoutBgFragment.class);
        }
        assertNotNull("the background screen", bg);

        // The MediaStore provider is installed and a 300x300 blue JPEG added to a Trips folder,
        // with storage permission granted, before the gallery opens to list it.
        DeviceImages.install();
        DeviceImages.add(app, "Trips", "beach.jpg", Color.BLUE, 300, 300, 100);
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
        // The background list's listener is called directly with position 1 and a null view.
        bg.itemClickListener.onItemClick(bg.mRecyclerView, null, 1, null);
        ShadowLooper.idleMainLooper();
        ImageGalleryFragment gallery = (ImageGalleryFragment) FragmentFactory.findFragment(edit, ImageGalleryFragment.class);
        assertNotNull("the gallery for the own photo", gallery);
        GalleryScreenTest.waitForGallery();
        // The gallery item at position 1 is clicked, with a null view and id 1. The loop after it
        // waits for the background screen's bgBitmap to be set.
        gallery.mGalleryGroupView.gridView.performItemClick(null, 1, 1);
        for (int i = 0; i < 100 && bg.editorView.bgBitmap == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The same next button is clicked again, now with the background screen open. That
        // screen's brushSaved marks the result as applied.
        cutout.nextButton.performClick();
        // Up to 200 polls, 30 ms apart (about 6 s).
        for (int i = 0; i < 200 && !bg.brushSaved; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("applied", bg.brushSaved);
        assertBackInTheEditor(edit, "Apply");
        Bitmap saved = GridEditorTest.save(edit);
        int red = 0, blueCount = 0, all = 0;
        for (int y = 0; y < saved.getHeight(); y += 4) {
            // Every fourth pixel on both axes is sampled, and all++ sits in the inner loop's
            // update, so it counts every sample.
            for (int x = 0; x < saved.getWidth(); x += 4, all++) {
                int near = GridEditorTest.near(saved.getPixel(x, y));
                red += near == Color.RED ? 1 : 0;
                blueCount += near == Color.BLUE ? 1 : 0;
            }
        }
        // At least 5% of the samples must be red and over a third blue. For example, 1000 samples
        // need more than 50 red and more than 333 blue.
        assertTrue("the cut stroke " + red + " over the new background " + blueCount, red > all / 20 && blueCount > all / 3);
        assertEquals("the square canvas's shape", saved.getWidth(), saved.getHeight());
        int w = saved.getWidth();
        // 86% of the way down the square is still blue photo, and 97% is in the white band beneath
        // it.
        assertEquals("the photo's bottom row", Color.BLUE, GridEditorTest.near(saved.getPixel(w / 2, w * 86 / 100)));
        assertEquals("the band under it", Color.WHITE, GridEditorTest.near(saved.getPixel(w / 2, w * 97 / 100)));
    }
}
