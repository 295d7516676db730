package com.fenneno.collagemaker.activity;

import static com.fenneno.collagemaker.activity.GridEditorTest.loaded;
import static com.fenneno.collagemaker.activity.GridEditorTest.near;
import static com.fenneno.collagemaker.activity.GridEditorTest.photos;
import static com.fenneno.collagemaker.activity.GridEditorTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.fragment.commonfragment.MoreFragment;
import com.fenneno.collagemaker.fragment.imagefragment.BorderFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageDoodleFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageMosaicBrushFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageFilterFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageMirrorFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRatioFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRotateFragment;
import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.ImageTattooFragment;
import com.fenneno.collagemaker.view.RotateScaleBar;
import com.fenneno.collagemaker.view.SeekBarWithTextView;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.BorderPresenter;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.PromoteTimeWarpScanFragment;

/** The editor's filter, border, mirror and ratio tools on a collage of test photos, seen in the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final GridEditorTest editor = new GridEditorTest();

    @Before
    public void freshSession() {
        editor.freshSession();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void closeScreens() {
        editor.closeScreens();
        RxJavaPlugins.reset();
    }

    /** Lets the tools' worker threads finish and their results reach the screen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The adjust tool's brightness, dragged to its top, lifts the grey photos in the saved image. */
    @Test
    public void adjustToolBrightensThePhotos() throws Exception {
        int grey = Color.rgb(100, 100, 100);
        EditActivity edit = loaded(editor.open(photos(app, grey, grey)));
        edit.mEditToolsMenu.findViewById(R.id.eb).performClick();
        ShadowLooper.idleMainLooper();
        ImageFilterFragment filter = (ImageFilterFragment) FragmentFactory.findFragment(edit, ImageFilterFragment.class);
        SeekBarWithTextView brightness = filter.getView().findViewById(R.id.c_);
        brightness.setSeekBarCurrent(brightness.getMax());
        brightness.onProgressChanged(brightness.seekBar, brightness.seekBar.getProgress(), true);
        settle();
        filter.getView().findViewById(R.id.eh).performClick();
        settle();
        Bitmap saved = save(edit);
        int pixel = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        assertEquals(164, Color.red(pixel), 12);
        assertEquals(164, Color.blue(pixel), 12);
    }

    /** The test photos as tall (1:2) ones of the given colours, to fill the cells of a two-column grid. */
    static void tallPhotos(int... colors) throws Exception {
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(GridEditorTest.Photos.paths.get(i))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
    }

    /**
     * The border panel checks the app's signature when its view is made: the test drives its seek
     * bars' handler behind that check, on the editor's grid. Full spacing leaves the background
     * round and between the photos; half the corner radius rounds their corners.
     */
    @Test
    public void borderToolSpacesThePhotos() throws Exception {
        Intent intent = photos(app, Color.RED, Color.BLUE);
        tallPhotos(Color.RED, Color.BLUE);
        EditActivity edit = loaded(editor.open(intent));
        BorderFragment border = new BorderFragment();
        border.context = border.mContext = border.activity = edit;
        border.gridContainerItem = EditorSession.getGridContainer();
        border.presenter = border.mPresenter = new BorderPresenter();
        border.mPresenter.attachView(border);
        border.mBorderSeekbar = new SeekBar(edit);
        border.mBorderLevel = new TextView(edit);
        border.mSpaceSeekbar = new SeekBar(edit);
        border.mSpaceLevel = new TextView(edit);
        border.onProgressChanged(border.mSpaceSeekbar, 100, true);
        border.onProgressChanged(border.mBorderSeekbar, 50, true);
        ShadowLooper.idleMainLooper();
        Bitmap saved = save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.WHITE, near(saved.getPixel(w / 20, h / 2)));
        assertEquals(Color.WHITE, near(saved.getPixel(w / 2, h / 2)));
        assertEquals(Color.RED, near(saved.getPixel(w / 4, h / 2)));
        assertEquals(Color.BLUE, near(saved.getPixel(w * 3 / 4, h / 2)));
        // The red cell's left and top edges; its rounded corner leaves the background there.
        int left = 0, top = 0;
        while (near(saved.getPixel(left, h / 2)) == Color.WHITE) left++;
        while (near(saved.getPixel(w / 4, top)) == Color.WHITE) top++;
        assertEquals(Color.RED, near(saved.getPixel(left + 10, h / 2)));
        assertEquals(Color.WHITE, near(saved.getPixel(left + 10, top + 10)));
    }

    /**
     * From the app's start, More → Mirror with one photo (red left, blue right): the editor's canvas
     * shows the photo whole; the mirror panel's third mode, applied, sets its mirror image beside it
     * on the canvas and in the saved JPEG: blue, red, red, blue.
     */
    @Test
    public void mirrorFromMoreMirrorsThePhoto() throws Exception {
        Bitmap split = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        split.eraseColor(Color.BLUE);
        int[] red = new int[200 * 300];
        java.util.Arrays.fill(red, Color.RED);
        split.setPixels(red, 0, 200, 0, 0, 200, 300);
        EditActivity edit = mirrorFromMore(split);
        Bitmap canvas = drawn(edit.findViewById(R.id.po));
        int w = canvas.getWidth(), h = canvas.getHeight();
        assertEquals(Color.RED, near(canvas.getPixel(w / 20, h / 2)));
        assertEquals(Color.BLUE, near(canvas.getPixel(w * 19 / 20, h / 2)));
        edit.mEditToolsMenu.findViewById(R.id.fp).performClick();
        ShadowLooper.idleMainLooper();
        ImageMirrorFragment mirror = (ImageMirrorFragment) FragmentFactory.findFragment(edit, ImageMirrorFragment.class);
        mirror.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        mirror.getView().findViewById(R.id.ut).performClick();
        settle();
        for (Bitmap mirrored : new Bitmap[] {drawn(edit.findViewById(R.id.po)), save(edit)}) {
            w = mirrored.getWidth();
            h = mirrored.getHeight();
            assertEquals(Color.BLUE, near(mirrored.getPixel(w / 10, h / 2)));
            assertEquals(Color.RED, near(mirrored.getPixel(w / 2, h / 2)));
            assertEquals(Color.BLUE, near(mirrored.getPixel(w * 9 / 10, h / 2)));
        }
    }

    /** From the app's start, More → Mirror with one photo on the device, the given image; returns the editor that opens. */
    static EditActivity mirrorFromMore(Bitmap image) throws Exception {
        String photo = AppStart.photos(Color.RED).get(0);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        MainActivity home = AppStart.home();
        home.findViewById(R.id.fq).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        FragmentFactory.findFragment(home, MoreFragment.class).getView().findViewById(R.id.fp).performClick();
        PickerActivity picker = (PickerActivity) AppStart.next();
        settle();
        AppStart.tap(picker, photo);
        EditActivity edit = (EditActivity) AppStart.next();
        settle();
        return edit;
    }

    /**
     * From the app's start, More → Mirror with one tall photo (3:4, red over blue): the mirror panel's
     * mode 18 puts the photo's middle square in the four cells of a square, the right ones mirrored
     * (the left cells share one matrix, the right ones another), so the square canvas shows red, blue,
     * red, blue bands. The JPEG, in the photo's shape, taller than that square, holds the square across
     * its middle as the canvas shows it, band for band in both columns.
     */
    @Test
    public void mirrorOfATallPhotoSavesItsSquareAcrossTheMiddle() throws Exception {
        Bitmap tall = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.BLUE);
        int[] red = new int[300 * 200];
        java.util.Arrays.fill(red, Color.RED);
        tall.setPixels(red, 0, 300, 0, 0, 300, 200);
        EditActivity edit = mirrorFromMore(tall);
        edit.mEditToolsMenu.findViewById(R.id.fp).performClick();
        ShadowLooper.idleMainLooper();
        ImageMirrorFragment mirror = (ImageMirrorFragment) FragmentFactory.findFragment(edit, ImageMirrorFragment.class);
        mirror.mRecyclerView.scrollToPosition(18);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        mirror.mRecyclerView.findViewHolderForAdapterPosition(18).itemView.performClick();
        settle();
        mirror.getView().findViewById(R.id.ut).performClick();
        settle();
        Bitmap canvas = drawn(edit.findViewById(R.id.po));
        Bitmap saved = save(edit);
        for (Bitmap mirrored : new Bitmap[] {canvas, saved}) {
            int w = mirrored.getWidth(), top = (mirrored.getHeight() - w) / 2;
            for (int band = 0; band < 4; band++) {
                int y = top + w * (2 * band + 1) / 8;
                int color = band % 2 == 0 ? Color.RED : Color.BLUE;
                assertEquals("band " + band + " of " + w + "x" + mirrored.getHeight(), color, near(mirrored.getPixel(w / 4, y)));
                assertEquals("band " + band + " of " + w + "x" + mirrored.getHeight(), color, near(mirrored.getPixel(w * 3 / 4, y)));
            }
        }
    }

    /** The view drawn alone, as the screen shows it. */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }


    /**
     * From the app's start, one photo (4:3): the ratio panel's 16:9, tapped in its list, then in the next
     * edit (which opens at 16:9) Original, the first tool of the bar. Each fits the photo to the new
     * canvas as it is fitted on opening: under 16:9 it fills the height, centred, with the background
     * at both sides; under Original it fills the JPEG, of its own shape. Saving finishes the editor.
     */
    @Test
    public void ratioAndOriginalFitASinglePhotoAgain() throws Exception {
        String photo = AppStart.photos(Color.RED).get(0);
        for (int i = 0; i < 2; i++) {
            AppStart.close();
            EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, photo);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            if (i == 0) {
                edit.mEditToolsMenu.findViewById(R.id.g2).performClick();
                ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
                EditorBackgroundTest.tap(((ImageRatioFragment) FragmentFactory.findFragment(edit, ImageRatioFragment.class)).mRatioRecyclerView, 9);
            } else {
                edit.mEditToolsMenu.findViewById(R.id.fw).performClick();
            }
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Bitmap saved = save(edit);
            int w = saved.getWidth(), h = saved.getHeight();
            assertEquals(i == 0 ? 16 / 9f : 4 / 3f, w / (float) h, 0.02f);
            assertEquals(Color.RED, near(saved.getPixel(w / 2, 1)));
            assertEquals(Color.RED, near(saved.getPixel(w / 2, h - 2)));
            assertEquals(i == 0 ? Color.WHITE : Color.RED, near(saved.getPixel(1, h / 2)));
            assertEquals(i == 0 ? Color.WHITE : Color.RED, near(saved.getPixel(w - 2, h / 2)));
        }
    }

    /**
     * The rotate panel's scale bar, dragged 20 units left slowly enough not to fling, turns the
     * photo 20 degrees clockwise: the red-over-blue line through its middle tilts, so the saved
     * image is blue left above the middle and red right below it.
     */
    @Test
    public void rotateBarTurnsThePhotoByItsAngle() throws Exception {
        Intent intent = photos(app, Color.RED);
        GridEditorTest.splitFirstPhoto(true);
        EditActivity edit = loaded(editor.open(intent));
        edit.mEditToolsMenu.findViewById(R.id.g8).performClick();
        ShadowLooper.idleMainLooper();
        ImageRotateFragment rotate = (ImageRotateFragment) FragmentFactory.findFragment(edit, ImageRotateFragment.class);
        RotateScaleBar bar = rotate.mRotateScaleBar;
        float x = 20 * bar.unitWidth;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("20°", rotate.mTitle.getText().toString());
        edit.findViewById(R.id.sd).findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Bitmap saved = save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        // tan 20° is 0.36: w/6 off the middle, the line lies 0.06w above or below it.
        assertEquals(Color.BLUE, near(saved.getPixel(w / 2 - w / 6, h / 2 - w / 30)));
        assertEquals(Color.RED, near(saved.getPixel(w / 2 + w / 6, h / 2 + w / 30)));
        assertEquals(Color.RED, near(saved.getPixel(w / 2 - w / 6, h / 2 - w / 10)));
        assertEquals(Color.BLUE, near(saved.getPixel(w / 2 + w / 6, h / 2 + w / 10)));
    }

    /** A finger down and up at the middle of the view as it shows on the 320x470 screen, which holds it whole. */
    public static void tap(EditActivity edit, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view + " at " + at[0] + "," + at[1], view.isShown() && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 470);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * From the app's start with three photos: Layout on the tools bar takes a tap where it shows and
     * opens its panel below the canvas, which keeps its room; Save takes a tap where it shows.
     */
    @Test
    public void toolsAndSaveTakeTapsAndPanelsOpenBelowTheCanvas() throws Exception {
        List<String> photos = AppStart.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.ev, photos.toArray(new String[0]));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(edit, edit.mEditToolsMenu.findViewById(R.id.ev));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] canvas = new int[2], panel = new int[2];
        View middle = edit.mEditLayoutView.getMiddleLayout();
        middle.getLocationInWindow(canvas);
        FragmentFactory.findFragment(edit, LayoutFragment.class).getView().getLocationInWindow(panel);
        assertTrue("canvas " + canvas[1] + "+" + middle.getHeight() + ", panel at " + panel[1],
                middle.getHeight() > 150 && panel[1] >= canvas[1] + middle.getHeight());
        edit.onBackPressed();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(edit, edit.findViewById(R.id.g_));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertTrue("Save opens the result screen", result != null && result.getComponent().getClassName().equals(ResultActivity.class.getName()));
    }

    /**
     * From the app's start, each tool of the bar that opens a panel opens it from its entry (a collage
     * of three photos, then an edit of one for rotate and mosaic) below the whole canvas, and Back
     * closes it. The sticker, text and border panels check the app's signature and are left out; the
     * add-photo entry opens no panel. The tattoo panel, which Back from the tattoo picker opens, leaves
     * the canvas whole too.
     */
    @Test
    public void barToolsOpenTheirPanelsAndBackClosesThem() throws Exception {
        Object[][] tools = {
            {R.id.ev, LayoutFragment.class}, {R.id.g2, ImageRatioFragment.class}, {R.id.ek, ImageBgListFragment.class},
            {R.id.f3, ImageDoodleFragment.class}, {R.id.f8, ImageFilterFragment.class}, {R.id.eb, ImageFilterFragment.class},
            {R.id.f5, PromoteTimeWarpScanFragment.class}, {R.id.g8, ImageRotateFragment.class}, {R.id.fr, ImageMosaicBrushFragment.class},
        };
        List<String> photos = AppStart.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.ev, photos.toArray(new String[0]));
        for (Object[] tool : tools) {
            if ((Integer) tool[0] == R.id.g8) {
                AppStart.close();
                edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, photos.get(0));
            }
            String name = ((Class<?>) tool[1]).getSimpleName();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            edit.mEditToolsMenu.findViewById((Integer) tool[0]).performClick();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Fragment panel = FragmentFactory.findFragment(edit, (Class<?>) tool[1]);
            assertTrue(name, panel != null && panel.getView().isShown());
            assertCanvasWhole(edit, name);
            if ((Integer) tool[0] == R.id.f3) {
                // On the first drawing a tip shows over the canvas; the first Back takes it away.
                edit.onBackPressed();
            }
            edit.onBackPressed();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            assertNull(name, FragmentFactory.findFragment(edit, (Class<?>) tool[1]));
        }
        edit.showFragment(ImageTattooFragment.class, null, false, true, true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertCanvasWhole(edit, "ImageTattooFragment");
    }

    /** The canvas, as the editor sizes it, fits in the room that the open panel leaves it. */
    static void assertCanvasWhole(EditActivity edit, String panel) {
        int room = edit.mEditLayoutView.getMiddleLayout().getHeight(), canvas = edit.mEditLayoutView.layoutContainer.getHeight();
        assertTrue(panel + ": canvas " + canvas + " in " + room, canvas > 0 && canvas <= room);
    }

    /** Opens the Filter tool's panel from the tools bar; returns it, its strip shown. */
    public static ImageFilterFragment filters(EditActivity edit) throws Exception {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.mEditToolsMenu.findViewById(R.id.f8).performClick();
        settle();
        return (ImageFilterFragment) FragmentFactory.findFragment(edit, ImageFilterFragment.class);
    }

    /** Taps the filter strip's entry at position, scrolled into view, and lets its filtering finish. */
    public static void tapFilter(EditActivity edit, ImageFilterFragment filter, int position) throws Exception {
        filter.filterRecycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(edit, filter.filterRecycler.findViewHolderForAdapterPosition(position).itemView);
        settle();
    }

    /** The colour that the screen shows at the canvas's point (fx, fy), given in fractions of its size. */
    static int onCanvas(EditActivity edit, float fx, float fy) {
        View canvas = edit.mEditLayoutView.layoutContainer;
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        edit.getWindow().getDecorView().draw(new Canvas(screen));
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        return screen.getPixel(at[0] + (int) (canvas.getWidth() * fx), at[1] + (int) (canvas.getHeight() * fy));
    }

    public static void assertColor(int r, int g, int b, int pixel) {
        assertEquals(r, Color.red(pixel), 12);
        assertEquals(g, Color.green(pixel), 12);
        assertEquals(b, Color.blue(pixel), 12);
    }

    /**
     * From the app's start: the strip lists Original and the 19 built-in looks. Grey (its lookup image
     * takes a colour's luma) chosen and applied on a collage turns its red and blue photos grey on the
     * canvas and in the saved JPEG. On one photo, Sepia turns the red canvas brown and Original brings
     * it back; applied so, the JPEG stays red.
     */
    @Test
    public void builtInFilterChangesCanvasAndJpegAndOriginalLeavesThem() throws Exception {
        List<String> photos = AppStart.photos(Color.RED, Color.BLUE);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.ev, photos.toArray(new String[0]));
        ImageFilterFragment filter = filters(edit);
        assertEquals(20, filter.filterRecycler.getAdapter().getItemCount());
        tapFilter(edit, filter, 1);
        assertColor(76, 76, 76, onCanvas(edit, 0.25f, 0.5f));
        tap(edit, filter.getView().findViewById(R.id.eh));
        settle();
        Bitmap saved = save(edit);
        assertColor(76, 76, 76, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertColor(29, 29, 29, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));

        AppStart.close();
        edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, photos.get(0));
        filter = filters(edit);
        tapFilter(edit, filter, 2);
        assertColor(100, 89, 69, onCanvas(edit, 0.5f, 0.5f));
        tapFilter(edit, filter, 0);
        assertColor(254, 0, 0, onCanvas(edit, 0.5f, 0.5f));
        tap(edit, filter.getView().findViewById(R.id.eh));
        settle();
        saved = save(edit);
        assertColor(254, 0, 0, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /**
     * From the app's start, one photo whose filter index points past the strip (as a filter of a
     * removed download leaves it): the Filter tool opens its panel with no exception, the strip
     * listed, rather than throwing IndexOutOfBoundsException when the thumbnails arrive.
     */
    @Test
    public void filterIndexPastTheStripStillOpensTheFilterPanel() throws Exception {
        String photo = AppStart.photos(Color.RED).get(0);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.f4, photo);
        EditorSession.getCurrentImage().gpuFilter.filterIndex = 999;
        ImageFilterFragment filter = filters(edit);
        assertTrue(AppStart.uncaught.toString(), AppStart.uncaught.isEmpty());
        assertTrue(filter != null && filter.getView().isShown());
        assertEquals(20, filter.filterRecycler.getAdapter().getItemCount());
    }

    /** The Time Warp Scan offer's button opens the app's store page and closes the offer. */
    @Test
    public void timeWarpOfferOpensTheStorePage() throws Exception {
        EditActivity edit = loaded(editor.open(photos(app, Color.RED, Color.BLUE)));
        edit.mEditToolsMenu.findViewById(R.id.f5).performClick();
        ShadowLooper.idleMainLooper();
        FragmentFactory.findFragment(edit, PromoteTimeWarpScanFragment.class).getView().findViewById(R.id.gp).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("timewarpscanner"));
        assertNull(FragmentFactory.findFragment(edit, PromoteTimeWarpScanFragment.class));
    }
}
