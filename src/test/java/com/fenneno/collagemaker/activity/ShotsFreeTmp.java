package com.fenneno.collagemaker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeFilterFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeRatioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AppSession;
import unnamed.EditorSession;
import unnamed.FilterData;
import unnamed.FragmentFactory;
import unnamed.ItemView2;
import unnamed.StickerManager2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsFreeTmp {
    static void shot(android.app.Activity a, String name) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SHOT " + name + " " + b.getWidth() + "x" + b.getHeight());
    }

    static void dump(View v, String indent) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
        if (v.getVisibility() == View.VISIBLE) System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup && v.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ");
        }
    }

    static FreeStyleActivity open(String... paths) throws Exception {
        StickerManager2.getInstance().reset();
        ActivityController<FreeStyleActivity> c = Robolectric.buildActivity(FreeStyleActivity.class);
        try { c.create(); } catch (SecurityException expected) { }
        FreeStyleActivity a = c.get();
        a.canvasLayout = a.findViewById(R.id.h_);
        a.progressLayout = a.findViewById(R.id.tj);
        a.progressText = a.findViewById(R.id.tl);
        a.collageView = new ItemView2(a);
        a.collageView.setItemViewActionChangedListener(a);
        ArrayList<FilterData> list = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (String p : paths) { list.add(new FilterData(p)); names.add(p); }
        AppSession.getInstance().items = list;
        AppSession.getInstance().names = names;
        AppSession.getInstance().count = paths.length;
        a.photoList = list;
        BitmapFactory.decodeFile(paths[0]).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1 << 20));
        a.initLayout(true, true);
        for (int i = 0; i < 1500 && a.isBusy; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        try { c.start().postCreate(null).resume().visible(); } catch (Throwable t) { t.printStackTrace(); }
        for (int i = 0; i < 1500 && a.isBusy; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        return a;
    }

    String[] three() throws Exception {
        return new String[]{FreeStyleScreenTest.photo("r.jpg", Color.RED, 400, 300), FreeStyleScreenTest.photo("g.jpg", Color.GREEN, 300, 400), FreeStyleScreenTest.photo("b.jpg", Color.BLUE, 400, 400)};
    }

    @Test
    public void canvas() throws Exception {
        FreeStyleActivity a = open(three());
        shot(a, "free_canvas");
        for (int type : new int[]{1, 3, 7}) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            try {
                a.onEvent(new unnamed.ClickEvent(type));
                if (type == 7) {
                    android.view.View d = a.findViewById(R.id.k7);
                    int w = d.getWidth(), h = d.getHeight();
                    d.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 5, 5, 0));
                    d.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 2, w / 2f, h / 2f, 0));
                    d.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 2, w - 5, h - 5, 0));
                    d.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, w - 5, h - 5, 0));
                }
                shot(a, "free_panel" + type);
                dump(a.getWindow().getDecorView(), "");
            } catch (Throwable t) { t.printStackTrace(); }
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            unnamed.FragmentFactory.popAllFragments(a);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        for (int layout : new int[]{R.layout.ca, R.layout.cw, R.layout.dg, R.layout.dv, R.layout.ct, R.layout.dd, R.layout.cn}) {
            try {
                View v = android.view.LayoutInflater.from(a).inflate(layout, (android.view.ViewGroup) a.findViewById(R.id.n1), false);
                v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
                System.out.println("PANEL " + a.getResources().getResourceEntryName(layout) + " " + v.getMeasuredHeight());
            } catch (Throwable t) { System.out.println("PANEL " + layout + " " + t); }
        }
    }

    @Test
    public void cutout() throws Exception {
        FreeStyleActivity a = open(three());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        StickerManager2.getInstance().setSelectedItem((unnamed.BaseItem) EditorSession.getPhotoItems().get(0));
        new unnamed.ToolbarClickListener((unnamed.FreeStylePresenter) a.presenter).onClick(a.findViewById(R.id.fn));
        ShadowLooper.idleMainLooper();
        FreeStickerCutoutFragment f = (FreeStickerCutoutFragment) FragmentFactory.findFragment(a, FreeStickerCutoutFragment.class);
        for (int i = 0; i < 100 && f.cutoutEditor.getOrgBitmap() == null; i++) { Thread.sleep(30); ShadowLooper.idleMainLooper(); }
        System.out.println("ORG " + f.cutoutEditor.getOrgBitmap());
        shot(a, "free_cutout");
        dump(a.getWindow().getDecorView(), "");
        f.mBtnCutout.performClick();
        shot(a, "free_cutout_manual");
        dump(a.getWindow().getDecorView(), "");
        f.mBtnShape.performClick();
        shot(a, "free_cutout_shape");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        f.cancelButton.performClick();
        shot(a, "free_cutout_closed");
        dump(a.getWindow().getDecorView(), "");
    }
}
