package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.fenneno.collagemaker.fragment.stickerfragment.CutoutStickerPanel;
import com.fenneno.collagemaker.fragment.stickerfragment.GeneralStickerPanel;
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.BaseItem;
import unnamed.CloudStickerItem;
import unnamed.FirstTipFragment;
import unnamed.StickerActionDialog;
import unnamed.StickerItem2;
import unnamed.StickerManager2;

/**
 * A placed sticker in the editor: a finger moves it, its corner icons scale, flip and delete it,
 * and the saved JPEG shows it. The sticker screen (gh) checks the app's signature, so the test
 * begins behind it, at the sticker panel's pick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSession() {
        new GridEditorTest().freshSession();
        unnamed.AppGlobals.reopenStickerPanel = false; // set when the tip opens the picker
    }

    private static void touch(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
        // The corner icons are placed where the view draws them.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void placedStickerMovesScalesFlipsAndIsDeleted() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.BLUE)).setup().get());
        // Sticker art: red on the left, green on the right.
        Bitmap art = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(art).drawRect(0, 0, 50, 100, red);
        File file = new File(app.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudStickerItem sticker = new CloudStickerItem();
        sticker.imagePath = file.getAbsolutePath();
        GeneralStickerPanel panel = new GeneralStickerPanel();
        edit.getSupportFragmentManager().beginTransaction().add(R.id.mo, panel).commitNow();
        panel.onStickerSelected(0, sticker);
        ShadowLooper.idleMainLooper();
        BaseItem item = StickerManager2.getInstance().getSelectedItem();
        assertTrue(item instanceof StickerItem2);

        View itemView = edit.findViewById(R.id.po);
        itemView.draw(new Canvas(Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = item.getCenterX(), y = item.getCenterY();
        // The sticker lands at a random x: 20 px toward the middle, or away from it when near, so
        // that the snap to the middle (ItemView.snapToCenter) doesn't catch it.
        float middle = itemView.getWidth() / 2f;
        float dx = Math.abs(x - middle) > 40 ? Math.signum(middle - x) * 20 : (x < middle ? -20 : 20);
        touch(itemView, x, y, x + dx, y + 10);
        assertEquals("moved by the finger", x + dx, item.getCenterX(), 1f);
        assertEquals(y + 10, item.getCenterY(), 1f);

        float scale = item.getScale();
        float[] p = item.mappedPoints;
        touch(itemView, p[4], p[5], p[4] + (p[4] - item.getCenterX()) / 4, p[5] + (p[5] - item.getCenterY()) / 4);
        assertTrue("the corner icon scales it up", item.getScale() > scale * 1.1f);

        touch(itemView, p[6], p[7], p[6], p[7]);
        assertTrue("the flip icon flips it", item.flipHorizontal);

        // In the saved JPEG, green now left of the sticker's centre and red right of it (one blended pixel may part them).
        Bitmap saved = GridEditorTest.save(edit);
        int found = 0;
        for (int sx = 0; sx < saved.getWidth() - 2; sx++) {
            for (int sy = 0; sy < saved.getHeight(); sy += 4) {
                found += GridEditorTest.near(saved.getPixel(sx, sy)) == Color.GREEN
                        && (GridEditorTest.near(saved.getPixel(sx + 1, sy)) == Color.RED || GridEditorTest.near(saved.getPixel(sx + 2, sy)) == Color.RED) ? 1 : 0;
            }
        }
        assertTrue("the flipped sticker shows in the saved picture", found > 3);

        p = item.mappedPoints;
        touch(itemView, p[0], p[1], p[0], p[1]);
        assertFalse("the delete icon removes it", StickerManager2.getInstance().items.contains(item));
    }

    /**
     * The edit icon of a cut-out sticker opens its outline panel (OutlineColorFragment); the panel's
     * view checks the app's signature, so the test begins behind it and picks a colour as the panel does.
     */
    @Test
    public void cutoutStickerGetsTheOutlineColourPicked() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment cutout = new CutoutScreenTest().stickerCutout(edit);
        cutout.mBtnCutout.performClick();
        CutoutScreenTest.brushDiagonal(cutout.cutoutEditor);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        cutout.applyButton.performClick();
        for (int i = 0; i < 100 && !(StickerManager2.getInstance().getSelectedItem() instanceof StickerItem2); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        StickerItem2 sticker = (StickerItem2) StickerManager2.getInstance().getSelectedItem();
        try {
            edit.onItemEdit(edit.findViewById(R.id.po), sticker);
            ShadowLooper.idleMainLooper();
            org.junit.Assert.fail("the outline panel checks the signature");
        } catch (SecurityException expected) {
        }
        sticker.setOutlineWidth(25);
        sticker.setOutlineColor(unnamed.ColorPalette.colorList.get(1));
        Bitmap saved = GridEditorTest.save(edit);
        int black = 0;
        for (int sx = 0; sx < saved.getWidth(); sx += 2) {
            for (int sy = 0; sy < saved.getHeight(); sy += 2) {
                black += GridEditorTest.near(saved.getPixel(sx, sy)) == Color.BLACK ? 1 : 0;
            }
        }
        assertTrue("the black outline around the sticker in the saved picture: " + black, black > 20);
    }

    /**
     * A long press on a cut-out sticker in its panel opens StickerActionDialog, which moves the
     * sticker to the front of the list or deletes it. The panel's view checks the app's signature,
     * so the test begins behind it: the panel's list loaded as it loads it, the dialog shown as the
     * long press shows it.
     */
    @Test
    public void cutoutStickerActionsMoveToFrontAndDelete() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.BLUE)).setup().get());
        File folder = new File(unnamed.AppUtils.getAppStoragePath() + "/.cutoutsticker/");
        folder.mkdirs();
        for (String name : new String[] {"old", "new"}) {
            File file = new File(folder, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            file.setLastModified(name.equals("old") ? 1_000_000L : 2_000_000L);
        }
        CutoutStickerPanel panel = new CutoutStickerPanel();
        panel.stickerModels = new java.util.ArrayList<>(new unnamed.StickerLoadTask(panel, null).call());
        panel.stickerAdapter = new unnamed.StickerPanelAdapter(edit, panel.stickerModels);
        panel.flFirstTip = new android.widget.LinearLayout(edit);
        assertTrue(panel.stickerModels.get(1).path.endsWith("old.png"));

        action(edit, panel, 2, R.id.v4);
        assertTrue("moved to the front", panel.stickerModels.get(0).path.endsWith("old.png"));
        assertTrue(panel.stickerAdapter.items.get(0).path.endsWith("old.png"));
        action(edit, panel, 2, R.id.je);
        assertEquals(1, panel.stickerModels.size());
        assertEquals(1, panel.stickerAdapter.items.size());
        assertFalse("the deleted sticker's file is gone", new File(folder, "new.png").exists());
    }

    /** The dialog of a long press on the panel's cell at the position (0 is the add cell); a tap on the action. */
    private static void action(EditActivity edit, CutoutStickerPanel panel, int position, int actionId) {
        StickerActionDialog dialog = new StickerActionDialog();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("position", position);
        bundle.putInt("width", 100);
        bundle.putString("stickerUri", panel.stickerModels.get(position - 1).getUri(edit).toString());
        dialog.setArguments(bundle);
        dialog.show(edit.getSupportFragmentManager(), "StickerLongClickDialogFragment");
        dialog.setListener(new CutoutStickerPanel.StickerActionListener(panel, new unnamed.StickerPanelAdapter.Holder(new android.widget.FrameLayout(edit), new android.widget.ImageView(edit))));
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(actionId).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the dialog closes", edit.getSupportFragmentManager().findFragmentByTag("StickerLongClickDialogFragment") == null);
    }

    /**
     * First use of the cut-out stickers: the sticker screen shows its tip (FirstTipFragment), whose
     * box opens the picker for a new cut-out; the tip is not shown again. The screen's view checks
     * the app's signature, so the test holds the screen short of its view and shows the tip with
     * the callback the screen gives it.
     */
    @Test
    public void firstCutoutTipOpensThePickerOnce() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.BLUE)).setup().get());
        StickerFragment screen = new StickerFragment();
        edit.getSupportFragmentManager().beginTransaction().add(screen, "sticker").setMaxLifecycle(screen, Lifecycle.State.CREATED).commitNow();
        screen.showCustomStickerDialog();
        FirstTipFragment tip = new FirstTipFragment();
        tip.tipCallback = screen.customStickerDialog.tipCallback;
        tip.show(edit.getSupportFragmentManager(), "CustomStickerHandFragmentDialog");
        ShadowLooper.idleMainLooper();

        tip.getView().findViewById(R.id.ma).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PickerActivity.class.getName(), shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(unnamed.GuidePrefs.shouldShowGuide("KEY_FIRST_CUSTOM_STICKERS"));
    }
}
