/*
 * Opens StickerSettingFragment in a loaded EditActivity with packs planted in CloudStoreManager,
 * then drives its list as a user would. It drags rows through StickerTouchCallback, taps rows laid
 * out at phone size, presses the delete dialog's positive button and opens the add button's sheet.
 * pack() makes each pack real on disk, so a deletion shows as its folder disappearing. The editor
 * session and both pack lists live in shared instances, so they are reset before every test.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.GridEditorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.CloudStoreManager;
import unnamed.PathUtil;
import unnamed.Sticker;
import unnamed.StickerDeleteDialog;
import unnamed.StickerSheetFragment;

/**
 * The sticker packs' settings (the last tab of the sticker screen, which checks the app's
 * signature; the test begins behind it and opens the settings as that tab does): rows are
 * dragged into another order, and a ticked pack is deleted from the device and the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSession() {
        // Reuses GridEditorTest's session reset, then empties both pack lists so packs from an
        // earlier test do not appear.
        new GridEditorTest().freshSession();
        CloudStoreManager.getInstance().cloudStickers.clear();
        CloudStoreManager.getInstance().localStoreStickerList.clear();
    }

    /**
     * Creates the pack's folder with an info.json listing one image and an empty 1.png, and
     * returns a Sticker carrying only the id. Calling it again for the same id reuses the folder
     * and overwrites info.json.
     */
    private static Sticker pack(String id) throws Exception {
        File folder = new File(PathUtil.getStickerFolder(id));
        folder.mkdirs();
        try (FileWriter out = new FileWriter(new File(folder, "info.json"))) {
            out.write("[\"1.png\"]");
        }
        new File(folder, "1.png").createNewFile();
        Sticker sticker = new Sticker();
        sticker.resolvedPackageId = id;
        return sticker;
    }

    /** Lays the pack list out phone-sized, so its rows have holders and places. */
    private static void layOut(StickerSettingFragment settings) {
        View root = settings.getRvSticker();
        // Measured with exact 1080x1920 specs; without a layout pass,
        // findViewHolderForAdapterPosition returns null for every position.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void packsAreReorderedAndTheTickedOneDeleted() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        CloudStoreManager.getInstance().cloudStickers.add(pack("packa"));
        CloudStoreManager.getInstance().cloudStickers.add(pack("packb"));
        StickerSettingFragment settings = new StickerSettingFragment();
        // Replaced into ne under its class name and put on the back stack; the looper is idled
        // next so the view exists before the adapter is read.
        edit.getSupportFragmentManager().beginTransaction().replace(R.id.ne, settings, StickerSettingFragment.class.getName())
                .addToBackStack(null).commitAllowingStateLoss();
        ShadowLooper.idleMainLooper();
        // Two planted packs give two rows, in the order they were added.
        assertEquals(2, settings.getRvSticker().getAdapter().getItemCount());
        layOut(settings);

        // Calls onMove directly with the holders at 0 and 1 instead of performing a drag gesture.
        // The packs swap, so packb comes first.
        new StickerTouchCallback(new StickerDragListener(settings)).onMove(settings.getRvSticker(),
                settings.getRvSticker().findViewHolderForAdapterPosition(0), settings.getRvSticker().findViewHolderForAdapterPosition(1));
        assertEquals("packb", settings.getStickerItems().get(0).info.resolvedPackageId);

        settings.getIvSetting().performClick();
        ShadowLooper.idleMainLooper();
        // Laid out again after the click so the row at 1 can be found after any rebind.
        layOut(settings);
        // After the swap, position 1 holds packa. A down and an up 50 ms apart at the row's centre
        // make a tap on it.
        View row = settings.getRvSticker().findViewHolderForAdapterPosition(1).itemView;
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        settings.getRvSticker().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        settings.getRvSticker().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue("the tapped row is ticked", settings.getStickerItems().get(1).isSelected);
        settings.getLlDelete().performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up on the activity's fragment manager by tag, not on the settings'
        // child manager.
        StickerDeleteDialog dialog = (StickerDeleteDialog) edit.getSupportFragmentManager().findFragmentByTag("StickerDeleteDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // packa was the ticked row at position 1, so its folder is gone and only packb remains in
        // the list.
        assertFalse("the pack's files are deleted", new File(PathUtil.getStickerFolder("packa")).exists());
        assertEquals(1, settings.getStickerItems().size());
        assertEquals("packb", settings.getStickerItems().get(0).info.resolvedPackageId);
    }

    /** The settings' add button opens the store's sticker sheet; a pack on the device tapped there closes it. */
    @Test
    public void addButtonOpensTheStickerSheetWhereAPickedPackClosesIt() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        // Only localStoreStickerList holds the pack here, and the sheet is expected to show
        // exactly that one cell.
        CloudStoreManager.getInstance().localStoreStickerList.add(pack("packb"));
        StickerSettingFragment settings = new StickerSettingFragment();
        edit.getSupportFragmentManager().beginTransaction().replace(R.id.ne, settings, StickerSettingFragment.class.getName())
                .addToBackStack(null).commitAllowingStateLoss();
        ShadowLooper.idleMainLooper();

        settings.getView().findViewById(R.id.sticker_add).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is a child of the settings fragment, found by tag; its grid lives in the
        // dialog's view.
        StickerSheetFragment sheet = (StickerSheetFragment) settings.getChildFragmentManager().findFragmentByTag("StickerSheetFragment");
        RecyclerView grid = sheet.getDialog().findViewById(R.id.a06);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Laid out at 1080x1200 so the cell at 0 has a holder and a position to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        long t = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // Tapping a pack already on the device closes the sheet, so the tag no longer resolves.
        assertNull("the sheet closes", settings.getChildFragmentManager().findFragmentByTag("StickerSheetFragment"));
    }
}
