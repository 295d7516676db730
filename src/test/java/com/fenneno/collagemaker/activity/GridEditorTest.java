package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import butterknife.internal.ClickDebounce;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.os.SystemClock;
import android.graphics.RectF;

import com.fenneno.collagemaker.fragment.imagefragment.ImageGalleryFragment;
import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRatioFragment;
import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRotateFragment;
import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.StickerManager2;
import unnamed.ActionGate;
import unnamed.AppUtils;
import unnamed.EditorSession;
import unnamed.GridImageItem;
import unnamed.PhotoPrefs;
import unnamed.PreviewFragment;
import unnamed.RatePopupFragment;
import unnamed.FragmentFactory;
import unnamed.ShareAdapter;
import unnamed.CloudStoreManager;
import unnamed.TemplateRepository;
import unnamed.PhotoGridManager;

/** The grid editor as ShareGridActivity opens it after its signature check: a SEND_MULTIPLE intent of photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridEditorTest {

    /** Answers the MediaStore _data query for content://test.photos/N with the N-th test photo's path. */
    public static class Photos extends ContentProvider {
        static final ArrayList<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {paths.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts as from the home screen, which clears the last edit; taps are not taken as double taps. */
    @Before
    public void freshSession() {
        StickerManager2.getInstance().reset();
        PhotoGridManager.sInstance = null;
        ActionGate.lastTimes.clear();
        AppUtils.externalDir = null;
        ClickDebounce.reset();
    }

    /** Photos shared to the editor, the app's shipped layouts loaded as its start loads them. */
    public static Intent photos(Application app, int... colors) throws Exception {
        CloudStoreManager.getInstance().loadLayoutsIfNeeded();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 100000, 100000);
        Robolectric.setupContentProvider(Photos.class, "test.photos");
        Photos.paths.clear();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(app.getFilesDir(), "photo" + uris.size() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            Photos.paths.add(file.getAbsolutePath());
            uris.add(Uri.parse("content://test.photos/" + (uris.size())));
        }
        Intent intent = new Intent(app, EditActivity.class);
        if (colors.length == 1) {
            return intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        return intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the editor on the intent; closed after the test, as leaving it does. */
    EditActivity open(Intent intent) {
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        AppStart.close();
    }

    /** Waits for the grid's photos to load on their worker thread and reach the screen. */
    public static EditActivity loaded(EditActivity edit) throws InterruptedException {
        PhotoGridManager manager = PhotoGridManager.getInstance(edit);
        for (int i = 0; i < 200 && (manager.isLoading || i < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return edit;
    }

    @Test
    public void gridOpensWithThePhotos() throws Exception {
        EditActivity edit = open(photos(app, Color.RED, Color.BLUE));
        loaded(edit);
        assertFalse(edit.isFinishing());
        assertEquals(2, EditorSession.getGridContainer().gridItems.size());
    }

    /** Presses Save, opens the result screen it starts and waits for the JPEG; returns the decoded image. */
    static Bitmap save(EditActivity edit) throws Exception {
        edit.findViewById(R.id.g_).performClick();
        Intent next = shadowOf(edit.getApplication()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        PhotoGridManager manager = PhotoGridManager.getInstance(result);
        for (int i = 0; i < 400 && (result.savedPath == null || result.savedPath.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("saved " + manager.savePath, new File(result.savedPath).length() > 0);
        try (FileInputStream in = new FileInputStream(result.savedPath)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void saveWritesTheGridAsJpeg() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        Bitmap saved = save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        assertTrue(w > 100 && h > 100);
        assertEquals(Color.RED, near(saved.getPixel(w / 4, h / 2)));
        assertEquals(Color.BLUE, near(saved.getPixel(w * 3 / 4, h / 2)));
        // The wide photos fill their tall cells, not letterboxed in them.
        assertEquals(Color.RED, near(saved.getPixel(w / 4, h / 20)));
    }

    /** The nearest of red, green, blue, white and black, to read JPEG pixels. */
    public static int near(int color) {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK};
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int candidate : colors) {
            double d = Math.pow(Color.red(color) - Color.red(candidate), 2) + Math.pow(Color.green(color) - Color.green(candidate), 2)
                    + Math.pow(Color.blue(color) - Color.blue(candidate), 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = candidate;
            }
        }
        return best;
    }

    /** Saves and returns the result screen, its JPEG written. */
    public static ResultActivity saveToResult(EditActivity edit) throws Exception {
        edit.findViewById(R.id.g_).performClick();
        Intent next = shadowOf(edit.getApplication()).getNextStartedActivity();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        for (int i = 0; i < 400 && (result.savedPath == null || result.savedPath.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    /** One photo opens fitted in the single-photo canvas, square until a ratio is chosen, and saves at that canvas. */
    @Test
    public void onePhotoOpensAloneAndSavesAtItsCanvas() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.GREEN)));
        assertEquals(1, EditorSession.getGridContainer().gridItems.size());
        assertTrue(EditorSession.isGridSingleMode());
        Bitmap saved = save(edit);
        assertEquals(1f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        assertEquals(Color.GREEN, near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
    }

    /** The layout and ratio panels open from the tools bar (the border tool checks the app's signature). */
    @Test
    public void toolsMenuOpensLayoutAndRatio() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        Object[][] tools = {
            {R.id.ev, LayoutFragment.class}, {R.id.g2, ImageRatioFragment.class},
        };
        for (Object[] tool : tools) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            edit.mEditToolsMenu.findViewById((Integer) tool[0]).performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(((Class<?>) tool[1]).getSimpleName(), FragmentFactory.findFragment(edit, (Class<?>) tool[1]));
            FragmentFactory.removeFragment(edit, (Class<?>) tool[1]);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void backLeavesForHome() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        edit.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("FROM_EDIT", false));
    }

    /** The share list's "more" item (share type 0), which sends the saved file to any app. */
    static ShareAdapter.ShareHolder moreShareItem(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        ShareAdapter.ShareHolder more = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ShareAdapter.ShareHolder holder = (ShareAdapter.ShareHolder) list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.shareType == 0) {
                more = holder;
            }
        }
        return more;
    }

    @Test
    public void resultSharesTheSavedImage() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        ResultActivity result = saveToResult(edit);
        RecyclerView list = result.findViewById(R.id.a1n);
        ShareAdapter.ShareHolder more = moreShareItem(list);
        assertNotNull(more);
        result.onItemClick(list, more, more.getAdapterPosition(), more.itemView);
        Intent share = shadowOf(app).getNextStartedActivity();
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(uri.toString(), uri.toString().endsWith(new File(result.savedPath).getName()));
    }

    @Test
    public void ratioToolSetsTheSavedImagesShape() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        edit.mEditToolsMenu.findViewById(R.id.g2).performClick();
        ShadowLooper.idleMainLooper();
        ImageRatioFragment ratio = (ImageRatioFragment) FragmentFactory.findFragment(edit, ImageRatioFragment.class);
        ratio.onSizeSelected(16, 9);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Bitmap saved = save(edit);
        assertEquals(16 / 9f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        assertEquals(Color.RED, near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2)));
        assertEquals(Color.BLUE, near(saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2)));
    }

    /** The first photo (400x300) as red and blue halves, red left or on top, in place of its solid colour. */
    static void splitFirstPhoto(boolean redOnTop) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(Color.RED);
        new android.graphics.Canvas(bitmap).drawRect(0, 0, redOnTop ? 400 : 200, redOnTop ? 150 : 300, red);
        try (FileOutputStream out = new FileOutputStream(Photos.paths.get(0))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** With a set ratio, the rotate tool opens its panel; its flip turns red|blue to blue|red in the saved image. */
    @Test
    public void rotateToolFlipsThePhoto() throws Exception {
        Intent intent = photos(app, Color.GREEN);
        splitFirstPhoto(false);
        EditActivity edit = loaded(open(intent));
        edit.mEditToolsMenu.findViewById(R.id.g2).performClick();
        ShadowLooper.idleMainLooper();
        ((ImageRatioFragment) FragmentFactory.findFragment(edit, ImageRatioFragment.class)).onSizeSelected(1, 1);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        FragmentFactory.removeFragment(edit, ImageRatioFragment.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        edit.mEditToolsMenu.findViewById(R.id.g8).performClick();
        ShadowLooper.idleMainLooper();
        View panel = FragmentFactory.findFragment(edit, ImageRotateFragment.class).getView();
        panel.findViewById(R.id.fi).performClick();
        edit.findViewById(R.id.sd).findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Bitmap saved = save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.BLUE, near(saved.getPixel(w / 4, h / 2)));
        assertEquals(Color.RED, near(saved.getPixel(w * 3 / 4, h / 2)));
    }

    /** Opens the layout panel and taps the layout of that id, as a finger does. */
    static void tapLayout(EditActivity edit, String id) throws Exception {
        edit.mEditToolsMenu.findViewById(R.id.ev).performClick();
        ShadowLooper.idleMainLooper();
        LayoutFragment layouts = (LayoutFragment) FragmentFactory.findFragment(edit, LayoutFragment.class);
        RecyclerView list = layouts.mTemplatesRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        int other = layouts.layoutAdapter.layouts.indexOf(TemplateRepository.findLayoutByName(id));
        View icon = list.findViewHolderForAdapterPosition(other).itemView;
        long down = SystemClock.uptimeMillis();
        float x = (icon.getLeft() + icon.getRight()) / 2f, y = (icon.getTop() + icon.getBottom()) / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        loaded(edit);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Tapping the other two-photo layout in the layout panel stacks the photos in the saved image. */
    @Test
    public void layoutToolAppliesAnotherLayout() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        tapLayout(edit, "icon_2grids_02");
        Bitmap saved = save(edit);
        assertEquals(Color.RED, near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 4)));
        assertEquals(Color.BLUE, near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() * 3 / 4)));
    }

    /**
     * From the app's start: Collage, three photos, Next: the editor shows them in the layout named for
     * three (a wide cell over two) and Save writes them so. Back from the result, the editor has them
     * again; the layout panel offers the other layout for three (rows), and the next JPEG takes it.
     */
    @Test
    public void collageOfThreeFromTheStartSavesInTheChosenLayout() throws Exception {
        List<String> photos = AppStart.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.ev, photos.toArray(new String[0]));
        assertEquals(photos, EditorSession.getImagePaths());
        ResultActivity result = saveToResult(edit);
        Bitmap saved = BitmapFactory.decodeFile(result.savedPath);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.RED, near(saved.getPixel(w / 2, h / 4)));
        assertEquals(Color.GREEN, near(saved.getPixel(w / 4, h * 3 / 4)));
        assertEquals(Color.BLUE, near(saved.getPixel(w * 3 / 4, h * 3 / 4)));

        ClickDebounce.reset();
        result.findViewById(R.id.ej).performClick();
        edit = (EditActivity) AppStart.next();
        assertEquals(photos, EditorSession.getImagePaths());
        tapLayout(edit, "icon_3grids_01");
        saved = save(edit);
        w = saved.getWidth();
        h = saved.getHeight();
        assertEquals(Color.RED, near(saved.getPixel(w / 4, h / 6)));
        assertEquals(Color.GREEN, near(saved.getPixel(w / 4, h / 2)));
        assertEquals(Color.BLUE, near(saved.getPixel(w * 3 / 4, h * 5 / 6)));
    }

    /** Fingers on the editor's item layer at points in its coordinates, sent through the window as a screen gets them. */
    static void touch(EditActivity edit, long downTime, int action, float... xy) {
        int[] at = new int[2];
        edit.mItemView.getLocationInWindow(at);
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xy[2 * i];
            coords[i].y = at[1] + xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers.length, fingers, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        edit.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down at (x0, y0), held for a long press when asked, slid to (x1, y1) and lifted. */
    static void drag(EditActivity edit, float x0, float y0, float x1, float y1, boolean hold) {
        long down = SystemClock.uptimeMillis();
        touch(edit, down, MotionEvent.ACTION_DOWN, x0, y0);
        if (hold) {
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        for (int i = 1; i <= 8; i++) {
            touch(edit, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
        }
        touch(edit, down, MotionEvent.ACTION_UP, x1, y1);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** A long press lifts the left photo; dropped on the right one, the two change places in the saved image. */
    @Test
    public void dragSwapsTwoPhotos() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        List<GridImageItem> cells = EditorSession.getGridContainer().gridItems;
        RectF left = cells.get(0).layout.getBoundingBox(), right = cells.get(1).layout.getBoundingBox();
        drag(edit, left.centerX(), left.centerY(), right.centerX(), right.centerY(), true);
        loaded(edit);
        Bitmap saved = save(edit);
        assertEquals(Color.BLUE, near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2)));
        assertEquals(Color.RED, near(saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2)));
    }

    /**
     * In the left cell, a red photo with a blue square in its middle: one finger moves it down a quarter
     * of the cell, then two fingers spread apart zoom it twice as big about its centre. Moved only, the
     * square would not reach the first point; zoomed only, the middle of the cell would be blue.
     */
    @Test
    public void touchesMoveAndZoomAPhotoInItsCell() throws Exception {
        Intent intent = photos(app, Color.RED, Color.GREEN);
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        android.graphics.Paint blue = new android.graphics.Paint();
        blue.setColor(Color.BLUE);
        new android.graphics.Canvas(bitmap).drawRect(112, 262, 187, 337, blue);
        try (FileOutputStream out = new FileOutputStream(Photos.paths.get(0))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        EditActivity edit = loaded(open(intent));
        GridImageItem cell = EditorSession.getGridContainer().gridItems.get(0);
        RectF box = cell.layout.getBoundingBox();
        drag(edit, box.centerX(), box.centerY(), box.centerX(), box.centerY() + box.height() / 4, false);
        float x = cell.getCenterX(), y = cell.getCenterY(), d = box.height() / 16;
        long down = SystemClock.uptimeMillis();
        touch(edit, down, MotionEvent.ACTION_DOWN, x, y - d);
        touch(edit, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - d, x, y + d);
        for (int i = 1; i <= 4; i++) {
            touch(edit, down, MotionEvent.ACTION_MOVE, x, y - d - d * i / 4, x, y + d + d * i / 4);
        }
        touch(edit, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 2 * d, x, y + 2 * d);
        touch(edit, down, MotionEvent.ACTION_UP, x, y - 2 * d);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Bitmap saved = save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.BLUE, near(saved.getPixel(w * 4 / 25, h * 3 / 4)));
        assertEquals(Color.RED, near(saved.getPixel(w / 4, h / 2)));
    }

    /**
     * From the second save on, the result screen asks for a rating: five stars open the app's store page
     * and the prompt closes. The thumbnail opens the saved image full size; Back goes to the editor.
     */
    @Test
    public void resultAsksForARatingAndShowsTheImage() throws Exception {
        PhotoPrefs.getPrefs(app).edit().putInt("SavedCount", 1).apply();
        ResultActivity result = saveToResult(loaded(open(photos(app, Color.RED, Color.BLUE))));
        ShadowLooper.idleMainLooper();
        View popup = FragmentFactory.findFragment(result, RatePopupFragment.class).getView();
        popup.findViewById(R.id.yv).performClick();
        popup.findViewById(R.id.so).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(PhotoPrefs.getPrefs(app).getBoolean("isRated", false));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(FragmentFactory.findFragment(result, RatePopupFragment.class));
        result.findViewById(R.id.zm).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(result.getSupportFragmentManager().findFragmentByTag(PreviewFragment.class.getName()));
        ClickDebounce.reset();
        result.findViewById(R.id.ej).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false));
    }

    /** A tap on the middle of the cell with the given index. */
    static void tapCell(EditActivity edit, int index) {
        RectF cell = EditorSession.getGridContainer().gridItems.get(index).layout.getBoundingBox();
        long down = SystemClock.uptimeMillis();
        touch(edit, down, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY());
        touch(edit, down, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** From the app's start: Collage, the first three photos (a wide cell over two), Next; returns the editor. */
    static EditActivity collageOfThree(List<String> photos) throws Exception {
        return (EditActivity) AppStart.open(AppStart.home(), R.id.ev, photos.subList(0, 3).toArray(new String[0]));
    }

    /** Taps the device photo at the path in a gallery view, then waits for the work the tap starts. */
    static void pick(GalleryMultiSelectGroupView gallery, String path) throws Exception {
        for (int i = 0; i < gallery.adapter.getCount(); i++) {
            if (path.equals(gallery.adapter.getMediaFolder(i).path)) {
                gallery.gridView.performItemClick(null, i, i);
            }
        }
        GalleryScreenTest.waitForGallery();
    }

    /**
     * From the app's start, red over green and blue: a tap on the green cell shows its menu, whose Replace
     * opens the gallery, and the black photo picked there takes that cell; the blue cell's Delete leaves
     * two photos, red and black side by side in the saved JPEG.
     */
    @Test
    public void cellMenuReplacesAndDeletesPhotos() throws Exception {
        List<String> photos = AppStart.photos(Color.RED, Color.GREEN, Color.BLUE, Color.BLACK);
        EditActivity edit = collageOfThree(photos);
        assertEquals(View.GONE, edit.mCollageMenuLayout.getVisibility());
        tapCell(edit, 1);
        assertEquals(View.VISIBLE, edit.mCollageMenuLayout.getVisibility());
        edit.findViewById(R.id.fd).performClick();
        ShadowLooper.idleMainLooper();
        ImageGalleryFragment gallery = (ImageGalleryFragment) FragmentFactory.findFragment(edit, ImageGalleryFragment.class);
        GalleryScreenTest.waitForGallery();
        pick(gallery.mGalleryGroupView, photos.get(3));
        gallery.mBtnApply.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tapCell(edit, 2);
        edit.findViewById(R.id.f1).performClick();
        assertEquals(View.VISIBLE, loaded(edit).mItemView.getVisibility());
        Bitmap saved = save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.RED, near(saved.getPixel(w / 4, h / 2)));
        assertEquals(Color.BLACK, near(saved.getPixel(w * 3 / 4, h / 2)));
    }

    /**
     * From the app's start, photo on photo: the black photo picked in the picker that the editor starts
     * lies over the saved collage, a third of its width wide, a quarter down (its left is random).
     */
    @Test
    public void photoOnPhotoAddsThePickedPhoto() throws Exception {
        List<String> photos = AppStart.photos(Color.RED, Color.GREEN, Color.BLUE, Color.BLACK);
        EditActivity edit = collageOfThree(photos);
        edit.findViewById(R.id.fx).performClick();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, request).setup().get();
        GalleryScreenTest.waitForGallery();
        pick(picker.mGalleryView, photos.get(3));
        assertTrue(picker.isFinishing());
        shadowOf(edit).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GalleryScreenTest.waitForGallery();
        Bitmap saved = save(edit);
        int black = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            black += near(saved.getPixel(x, saved.getHeight() / 4)) == Color.BLACK ? 1 : 0;
        }
        assertTrue("black pixels a quarter down: " + black, black > saved.getWidth() / 4);
    }

    /**
     * From the app's start, a save: the result screen sizes its thumbnail to the saved picture, and no exception
     * reaches a thread's handler; Home shows home, where New opens the gallery again. A save with a photo's file
     * gone says the photo is missing.
     */
    @Test
    public void resultShowsTheThumbnailAndHomeShowsHome() throws Exception {
        List<String> photos = AppStart.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditActivity edit = collageOfThree(photos);
        edit.findViewById(R.id.g_).performClick();
        ResultActivity result = (ResultActivity) AppStart.next();
        for (int i = 0; i < 400 && result.mImageThumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap saved = BitmapFactory.decodeFile(result.savedPath);
        ViewGroup.LayoutParams thumbnail = result.mImageThumbnail.getLayoutParams();
        assertEquals(thumbnail.height * saved.getWidth() / saved.getHeight(), thumbnail.width, 2);
        assertEquals(new ArrayList<Throwable>(), AppStart.uncaught);
        ClickDebounce.reset();
        result.findViewById(R.id.a8c).performClick();
        AppStart.next();
        assertEquals(PickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        edit = collageOfThree(photos);
        result = saveToResult(edit);
        ClickDebounce.reset();
        result.findViewById(R.id.fh).performClick();
        MainActivity home = (MainActivity) AppStart.next();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ev).getVisibility());

        edit = collageOfThree(photos);
        new File(photos.get(1)).delete();
        edit.findViewById(R.id.g_).performClick();
        assertEquals(app.getString(R.string.jo), ShadowToast.getTextOfLatestToast());
    }

    /** From the app's start, with no free space the save stops at the space check, and the result screen says so. */
    @Test
    public void saveOnAFullDiskSaysSo() throws Exception {
        EditActivity edit = collageOfThree(AppStart.photos(Color.RED, Color.GREEN, Color.BLUE));
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 0, 0);
        edit.findViewById(R.id.g_).performClick();
        AppStart.next();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Not enough storage space (257)", message.getText().toString());
    }
}
