package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.ImageRatioFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRotateFragment;
import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;

import org.json.JSONArray;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.StickerManager2;
import unnamed.ActionGate;
import unnamed.AppUtils;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.ShareAdapter;
import unnamed.LayoutTemplate;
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

    /**
     * The grid layouts come from the app's packed assets, which the maker's decoder reads and this
     * tree lacks: the test gives the few it uses, as LayoutTemplate reads them (edges in 1000x1000).
     */
    public static void layouts() throws Exception {
        if (!TemplateRepository.allTemplates.isEmpty()) {
            return;
        }
        String[][] layouts = {
            {"1", "icon_1grids_01", "[{edge:[0,0,0,0]}]"},
            {"2", "icon_2grids_01", "[{edge:[0,0,500,0]},{edge:[500,0,0,0]}]"},
            {"2", "icon_2grids_02", "[{edge:[0,0,0,500]},{edge:[0,500,0,0]}]"},
            {"3", "icon_3grids_03", "[{edge:[0,0,500,0]},{edge:[500,0,0,500]},{edge:[500,500,0,0]}]"},
        };
        for (String[] layout : layouts) {
            LayoutTemplate template = new LayoutTemplate(new JSONArray(layout[2]), 1000, 1000, layout[1]);
            int count = Integer.parseInt(layout[0]);
            if (TemplateRepository.layoutsByCount.get(count) == null) {
                TemplateRepository.layoutsByCount.put(count, new ArrayList<>());
                TemplateRepository.allLayouts.put(count, TemplateRepository.layoutsByCount.get(count));
            }
            TemplateRepository.layoutsByCount.get(count).add(template);
            TemplateRepository.allTemplates.add(template);
        }
    }

    public static Intent photos(Application app, int... colors) throws Exception {
        layouts();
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
    }

    /** The nearest of red, green, blue, white and black, to read JPEG pixels. */
    static int near(int color) {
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

    @Test
    public void onePhotoOpensAloneAndSavesAtItsShape() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.GREEN)));
        assertEquals(1, EditorSession.getGridContainer().gridItems.size());
        assertTrue(EditorSession.isGridSingleMode());
        Bitmap saved = save(edit);
        assertEquals(4 / 3f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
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

    @Test
    public void resultSharesTheSavedImage() throws Exception {
        EditActivity edit = loaded(open(photos(app, Color.RED, Color.BLUE)));
        ResultActivity result = saveToResult(edit);
        RecyclerView list = result.findViewById(R.id.a1n);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        ShareAdapter.ShareHolder more = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ShareAdapter.ShareHolder holder = (ShareAdapter.ShareHolder) list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.shareType == 0) {
                more = holder;
            }
        }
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

    /** The first photo as red over blue halves (left/right), in place of its solid colour. */
    static void splitFirstPhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(Color.RED);
        new android.graphics.Canvas(bitmap).drawRect(0, 0, 200, 300, red);
        try (FileOutputStream out = new FileOutputStream(Photos.paths.get(0))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** With a set ratio, the rotate tool opens its panel; its flip turns red|blue to blue|red in the saved image. */
    @Test
    public void rotateToolFlipsThePhoto() throws Exception {
        Intent intent = photos(app, Color.GREEN);
        splitFirstPhoto();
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
}
