package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenneno.collagemaker.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AppSession;
import unnamed.EditorSession;
import unnamed.FilterData;
import unnamed.FreeItem;
import unnamed.FreeSaveManager;
import unnamed.FreeStylePresenter;
import unnamed.ItemView2;
import unnamed.StickerManager2;
import unnamed.Strings;

/**
 * The scrapbook editor behind its signature check: FreeStyleActivity is never created (its onCreate
 * is the check); the test gives it its layout's views as onCreate joins them and drives its loader, canvas and save code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleScreenTest {

    static String photo(String name, int color, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f.getAbsolutePath();
    }

    /** The editor with the views its onCreate binds, showing the given photos once loaded. */
    static FreeStyleActivity canvasWith(String... paths) throws InterruptedException {
        StickerManager2.getInstance().reset();
        FreeStyleActivity a = Robolectric.buildActivity(FreeStyleActivity.class).get();
        FreeStylePresenter presenter = new FreeStylePresenter(a);
        presenter.attachView(a);
        a.presenter = presenter;
        View root = LayoutInflater.from(a).inflate(R.layout.a6, new FrameLayout(a), false);
        new FreeStyleActivity_ViewBinding(a, root);
        return load(a, root, paths);
    }

    /**
     * The editor created as far as its signature check, which refuses (its layout is set and bound before it), the
     * rest joined as after the check, and started, so its panels open in their containers.
     */
    static ActivityController<FreeStyleActivity> screen(String... paths) throws InterruptedException {
        return screen(null, null, paths);
    }

    /** As screen, from the intent that the start opened it with (restored from saved if not null). */
    static ActivityController<FreeStyleActivity> screen(Intent intent, Bundle saved, String... paths) throws InterruptedException {
        StickerManager2.getInstance().reset();
        ActivityController<FreeStyleActivity> screen = Robolectric.buildActivity(FreeStyleActivity.class, intent);
        try {
            screen.create(saved);
        } catch (SecurityException refused) {
            // an unsigned build is refused
        }
        load(screen.get(), screen.get().getWindow().getDecorView(), paths);
        return screen.start();
    }

    /** From the app's start: Scrapbook, the photos tapped in the gallery and Next; returns the editor's intent. */
    static Intent fromStart(String... paths) throws Exception {
        PickerActivity picker = AppStart.gallery(AppStart.home(), R.id.gb);
        AppStart.tap(picker, paths);
        picker.findViewById(R.id.ft).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void close() {
        AppStart.close();
    }

    /** Joins the canvas and progress views in root as onCreate does after its check, and loads the photos. */
    static FreeStyleActivity load(FreeStyleActivity a, View root, String... paths) throws InterruptedException {
        a.canvasLayout = root.findViewById(R.id.h_);
        a.progressLayout = root.findViewById(R.id.tj);
        a.progressText = root.findViewById(R.id.tl);
        a.collageView = new ItemView2(a);
        a.collageView.setItemViewActionChangedListener(a);
        ArrayList<FilterData> list = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (String p : paths) {
            list.add(new FilterData(p));
            names.add(p);
        }
        AppSession.getInstance().items = list;
        AppSession.getInstance().names = names;
        AppSession.getInstance().count = paths.length;
        a.photoList = list;
        // The native graphics set up their class references once, on first use: done here on the main thread, so the
        // loader's threads don't race to do it.
        BitmapFactory.decodeFile(paths[0]).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1 << 20));
        a.initLayout(true, true);
        for (int i = 0; i < 1500 && a.isBusy; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return a;
    }

    /** One touch event; the view times taps and drags by the wall clock. */
    static void touch(ItemView2 view, int action, float x, float y, long pauseMs) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        ShadowLooper.idleMainLooper();
        Thread.sleep(pauseMs);
    }

    /** Draws the canvas as the screen would; items work out their corners when drawn. */
    static void render(ItemView2 view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.draw(new Canvas(Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888)));
    }

    static void drag(ItemView2 view, float x, float y, float dx, float dy) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, x, y, 250);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0);
        }
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy, 350);
        render(view);
    }

    @Test
    public void picturesLieOnTheCanvasMoveComeForwardScaleTurnAndGo() throws Exception {
        FreeStyleActivity a = canvasWith(photo("red.jpg", Color.RED, 400, 300), photo("blue.jpg", Color.BLUE, 300, 400));
        List<FreeItem> items = EditorSession.getPhotoItems();
        assertEquals(2, items.size());
        for (FreeItem item : items) {
            assertNotNull(item.getBitmap());
        }
        assertTrue(a.collageView.getParent() != null);
        render(a.collageView);
        List<unnamed.BaseItem> layers = StickerManager2.getInstance().items;
        FreeItem top = (FreeItem) layers.get(layers.size() - 1);
        PointF from = top.getCenter();
        drag(a.collageView, from.x, from.y, 40, 30);
        PointF to = top.getCenter();
        assertEquals(from.x + 40, to.x, 2);
        assertEquals(from.y + 30, to.y, 2);

        FreeItem under = items.get(0) == top ? items.get(1) : items.get(0);
        PointF p = spotOnlyOn(under, top);
        touch(a.collageView, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
        touch(a.collageView, MotionEvent.ACTION_UP, p.x, p.y, 350);
        assertEquals(layers.size() - 1, layers.indexOf(under));
        assertEquals(under, EditorSession.getSelectedItem());

        // The corner handle: pulled outwards it enlarges the photo, pulled across it turns it.
        render(a.collageView);
        float scale = under.scale;
        PointF c = under.getCenter();
        float hx = a.collageView.resizeBounds.centerX(), hy = a.collageView.resizeBounds.centerY();
        float len = (float) Math.hypot(hx - c.x, hy - c.y), ux = (hx - c.x) / len, uy = (hy - c.y) / len;
        drag(a.collageView, hx, hy, ux * 30, uy * 30);
        assertTrue(under.scale + " after " + scale, under.scale > scale * 1.1F);
        float turn = under.rotation;
        hx = a.collageView.resizeBounds.centerX();
        hy = a.collageView.resizeBounds.centerY();
        drag(a.collageView, hx, hy, -uy * 50, ux * 50);
        assertTrue(under.rotation + " after " + turn, Math.abs(under.rotation - turn) > 10);

        render(a.collageView);
        touch(a.collageView, MotionEvent.ACTION_DOWN, a.collageView.deleteBounds.centerX(), a.collageView.deleteBounds.centerY(), 0);
        assertEquals(1, EditorSession.getPhotoItems().size());
        assertEquals(1, a.photoList.size());
    }

    /** A point inside item a and outside item b. */
    static PointF spotOnlyOn(FreeItem a, FreeItem b) {
        android.graphics.RectF r = a.getBounds();
        for (float fy = 0.1f; fy < 1; fy += 0.1f) {
            for (float fx = 0.1f; fx < 1; fx += 0.1f) {
                float x = r.left + r.width() * fx, y = r.top + r.height() * fy;
                if (a.contains(x, y) && !b.contains(x, y)) {
                    return new PointF(x, y);
                }
            }
        }
        throw new AssertionError("items cover each other");
    }

    @Test
    public void savedJpegShowsThePicturesWhereTheyWerePut() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FreeStyleActivity a = canvasWith(photo("green.jpg", Color.GREEN, 400, 300));
        FreeItem item = (FreeItem) EditorSession.getPhotoItems().get(0);
        int w = a.collageLayout.container.getLayoutParams().width, h = a.collageLayout.container.getLayoutParams().height;
        render(a.collageView);
        drag(a.collageView, item.getCenterX(), item.getCenterY(), w / 4f - item.getCenterX(), h / 4f - item.getCenterY());
        FreeSaveManager save = new FreeSaveManager(a, w, h, null);
        String[] result = save.saveBitmap(w * 2, Bitmap.CompressFormat.JPEG);
        assertEquals("0", result[0]);
        Bitmap saved = BitmapFactory.decodeFile(result[1]);
        assertEquals(w * 2, saved.getWidth());
        int inside = saved.getPixel(w / 2, h / 2);
        int outside = saved.getPixel(w * 3 / 2, h * 3 / 2);
        assertTrue(Integer.toHexString(inside), Color.green(inside) > 200 && Color.red(inside) < 60);
        assertTrue(Integer.toHexString(outside), Color.green(outside) < 200 || Color.red(outside) > 60);
    }

    /**
     * From the app's start: the doodle tip's bounce, started as onCreate starts it after its check, runs until the screen
     * is destroyed. Robolectric plays an endless repeat once, and its frames as the looper idles: held to the clock here.
     */
    @Test
    public void doodleTipStopsBouncingAtDestroy() throws Exception {
        String[] paths = AppStart.photos(Color.RED, Color.BLUE).toArray(new String[0]);
        ActivityController<FreeStyleActivity> screen = screen(fromStart(paths), null, paths).resume();
        FreeStyleActivity a = screen.get();
        ShadowChoreographer.setPaused(true);
        ObjectAnimator icon = ObjectAnimator.ofFloat(a.findViewById(R.id.a6d), Strings.decode("", ""), 0, 10, 0);
        ObjectAnimator tip = ObjectAnimator.ofFloat(a.findViewById(R.id.a7_), Strings.decode("", ""), 0, 10, 0);
        icon.setRepeatCount(-1);
        tip.setRepeatCount(-1);
        a.mShowSet = new AnimatorSet();
        a.mShowSet.setDuration(500L);
        a.mShowSet.playTogether(icon, tip);
        a.mShowSet.start();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(a.mShowSet.isRunning());
        screen.pause().stop().destroy();
        assertFalse(a.mShowSet.isRunning());
    }

    /**
     * From the app's start: the sticker panel's photo button (openPicker 15) saves true as the last flag under the
     * hidden key that a restore reads as fromPicker; restored so, with no photo list as a new process has it, and
     * the picked photo handed back, the editor resumes.
     */
    @Test
    public void restoredFromThePickerWithNoPhotoListResumes() throws Exception {
        String[] paths = AppStart.photos(Color.RED, Color.BLUE).toArray(new String[0]);
        Intent intent = fromStart(paths);
        ActivityController<FreeStyleActivity> screen = screen(intent, null, paths).resume();
        screen.get().openPicker(15);
        Bundle saved = new Bundle();
        screen.pause().stop().saveInstanceState(saved).destroy();

        ActivityController<FreeStyleActivity> restored = screen(intent, saved, paths);
        AppSession.getInstance().names = null;
        restored.restoreInstanceState(saved).postCreate(saved);
        assertTrue(restored.get().fromPicker);
        restored.get().onActivityResult(15, Activity.RESULT_OK, new Intent().putExtra(Strings.decode("", ""), paths[0]));
        restored.resume();
        assertFalse(restored.get().isFinishing());
        assertTrue(AppStart.uncaught.isEmpty());
        restored.pause().stop().destroy();
    }
}
