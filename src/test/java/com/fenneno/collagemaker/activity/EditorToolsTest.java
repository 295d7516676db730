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
    static void settle() throws InterruptedException {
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
        String photo = AppStart.photos(Color.RED).get(0);
        Bitmap split = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        split.eraseColor(Color.BLUE);
        int[] red = new int[200 * 300];
        java.util.Arrays.fill(red, Color.RED);
        split.setPixels(red, 0, 200, 0, 0, 200, 300);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            split.compress(Bitmap.CompressFormat.JPEG, 95, out);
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

    /** The view drawn alone, as the screen shows it. */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }


    /**
     * One photo (4:3) under the ratio panel's 1:1 saves square, as its canvas shows it; under the
     * panel's original ratio (-1 x 1) it saves at its own shape. Saving finishes the editor: each
     * ratio gets its own.
     */
    @Test
    public void ratioToolShapesASinglePhoto() throws Exception {
        float[] shapes = new float[2];
        int[][] ratios = {{1, 1}, {-1, 1}};
        for (int i = 0; i < 2; i++) {
            editor.freshSession();
            EditActivity edit = loaded(editor.open(photos(app, Color.GREEN)));
            edit.mEditToolsMenu.findViewById(R.id.g2).performClick();
            ShadowLooper.idleMainLooper();
            ((ImageRatioFragment) FragmentFactory.findFragment(edit, ImageRatioFragment.class)).onSizeSelected(ratios[i][0], ratios[i][1]);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Bitmap saved = save(edit);
            shapes[i] = saved.getWidth() / (float) saved.getHeight();
            assertEquals(Color.GREEN, near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
            editor.closeScreens();
        }
        assertEquals(1f, shapes[0], 0.01f);
        assertEquals(4 / 3f, shapes[1], 0.02f);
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
    static void tap(EditActivity edit, View view) {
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

    /** The filter panel lists the filters made from the selected photo; its Close shuts it. */
    @Test
    public void filterPanelListsTheFilters() throws Exception {
        EditActivity edit = loaded(editor.open(photos(app, Color.RED, Color.BLUE)));
        edit.mEditToolsMenu.findViewById(R.id.f8).performClick();
        ShadowLooper.idleMainLooper();
        ImageFilterFragment filter = (ImageFilterFragment) FragmentFactory.findFragment(edit, ImageFilterFragment.class);
        assertEquals(filter.loadFilters().size(), filter.filterRecycler.getAdapter().getItemCount());
        filter.getView().findViewById(R.id.qt).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(FragmentFactory.findFragment(edit, ImageFilterFragment.class));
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
