/*
 * Drives the crop screen without running its onCreate. openCrop draws a gradient photo and writes
 * it as a PNG, and puts a one-cell grid in the StickerManager2 singleton. It then inflates the
 * layout and wires the crop view, CropController, image Uri and ratio list onto an activity that
 * was created but not set up. Last, it runs CropBitmapLoader until the controller has its first
 * highlight. Each test picks a ratio, may drag the frame, and confirms through ViewClickListener2.
 * The cell's cropFilter is then applied to the original photo and compared pixel by pixel.
 * openCrop sets the fields photo, cell and root, and the tests read them afterwards.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AspectRatioAdapter;
import unnamed.CropController;
import unnamed.CropHighlight;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.StickerManager2;
import unnamed.ViewClickListener2;

/**
 * The crop screen begins behind its signature check: its views, loader, ratio list and confirm
 * button are joined here as onCreate joins them after the check, on a photo the grid editor holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {

    /**
     * Kept so the crop filter can be applied to the same pixels that were written to the file.
     */
    private Bitmap photo;
    private GridImageItem cell;
    private View root;

    /** A 300x200 gradient photo in a grid cell, open in the crop screen with its first frame drawn. */
    private CropActivity openCrop() throws Exception {
        photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Red rises with x from 0 to 255 and green rises with y, so each column and row
                // has its own colour and a pixel comparison shows where a crop began. For example,
                // x = 150 gives 150*255/299 = 127.
                photo.setPixel(x, y, Color.rgb(x * 255 / 299, y * 255 / 199, 90));
            }
        }
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridContainerItem grid = new GridContainerItem();
        cell = new GridImageItem();
        grid.gridItems.add(cell);
        // The grid is installed before the activity exists; the tests later read cropFilter from
        // this cell after confirming.
        StickerManager2.getInstance().gridContainer = grid;

        // get() returns the activity without running create, so none of onCreate runs; its views
        // and helpers are joined by hand below.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent()).get();
        root = LayoutInflater.from(crop).inflate(R.layout.ci, new FrameLayout(crop), false);
        // Measured and laid out at 600x900, so the crop view has a size before the controller is
        // built on it.
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 900);
        crop.cropImageView = root.findViewById(R.id.ox);
        crop.cropper = new CropController(crop, crop.cropImageView);
        crop.imageUri = Uri.fromFile(file);
        AspectRatioAdapter ratios = new AspectRatioAdapter(crop);
        ratios.listener = crop;
        RecyclerView list = root.findViewById(R.id.iy);
        list.setLayoutManager(new LinearLayoutManager(crop, 0, false));
        list.setAdapter(ratios);
        // A second measure and layout pass, needed because the adapter was attached after the
        // first one. Without it the list has no item views for findViewHolderForAdapterPosition.
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 900);

        // The loop below polls up to 50 times, 20 ms apart (about one second), draining the main
        // looper each time, until the controller reports a highlight.
        new CropBitmapLoader(crop).run();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 50 && crop.cropper.highlight == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the first crop frame", crop.cropper.highlight);
        return crop;
    }

    @Test
    public void squareCropReturnsTheCentreToTheEditor() throws Exception {
        CropActivity crop = openCrop();
        RecyclerView list = root.findViewById(R.id.iy);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Confirm is driven by calling ViewClickListener2 with index 0 directly on that view,
        // rather than through the layout's listeners.
        new ViewClickListener2(crop, 0).onClick(root.findViewById(R.id.eh));

        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), back.getComponent().getClassName());
        // On the 300x200 original, the square crop is 200x200 and centred: left = (300 - 200) / 2
        // = 50. So out(0,0) equals photo(50,0), and out(199,199) equals photo(249,199).
        Bitmap out = cell.cropFilter.apply(photo);
        assertEquals(out.getWidth(), out.getHeight());
        assertEquals(200, out.getHeight());
        assertEquals(photo.getPixel(50, 0), out.getPixel(0, 0));
        assertEquals(photo.getPixel(249, 199), out.getPixel(199, 199));
    }

    /** Free ratio: the frame leaves a margin, and dragging its edge and body crops any shape. */
    @Test
    public void freeCropFollowsTheFramesEdgeAndMove() throws Exception {
        CropActivity crop = openCrop();
        RecyclerView list = root.findViewById(R.id.iy);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CropHighlight frame = crop.cropper.highlight;
        Rect start = frame.getCropRect();
        // With the free ratio the frame starts strictly inside the 300x200 image on every side.
        assertTrue(start.left > 0 && start.top > 0 && start.right < 300 && start.bottom < 200);

        // the right edge dragged 60 px in: the frame narrows about its centre, its height stays
        Rect onScreen = frame.computeLayout();
        // Touches use the screen rectangle from computeLayout, while getCropRect is in image
        // pixels. The assert below asks only for more than 40 image pixels of narrowing, which
        // leaves room for the screen-to-image scale.
        touch(crop, MotionEvent.ACTION_DOWN, onScreen.right, onScreen.centerY());
        touch(crop, MotionEvent.ACTION_MOVE, onScreen.right - 60, onScreen.centerY());
        touch(crop, MotionEvent.ACTION_UP, onScreen.right - 60, onScreen.centerY());
        Rect narrowed = frame.getCropRect();
        assertTrue(narrowed.width() < start.width() - 40);
        // The height may differ by one pixel, from rounding between screen and image coordinates.
        assertEquals(start.height(), narrowed.height(), 1);
        // the body dragged left: the frame moves, stopping at the image's edge
        onScreen = frame.computeLayout();
        touch(crop, MotionEvent.ACTION_DOWN, onScreen.centerX(), onScreen.centerY());
        // A 500 px drag is longer than the room on the left, so the frame stops at the image edge:
        // left becomes 0 and the width is unchanged.
        touch(crop, MotionEvent.ACTION_MOVE, onScreen.centerX() - 500, onScreen.centerY());
        touch(crop, MotionEvent.ACTION_UP, onScreen.centerX() - 500, onScreen.centerY());
        Rect moved = frame.getCropRect();
        assertEquals(0, moved.left);
        assertEquals(narrowed.width(), moved.width(), 1);

        new ViewClickListener2(crop, 0).onClick(root.findViewById(R.id.eh));
        Bitmap out = cell.cropFilter.apply(photo);
        // Allows two pixels of difference between the frame's rectangle and the size the filter
        // produces.
        assertEquals(moved.width(), out.getWidth(), 2);
        assertEquals(moved.height(), out.getHeight(), 2);
        // The crop begins at image column 0 and row moved.top, so output pixel (0,1) is image
        // pixel (0, moved.top + 1).
        assertEquals(photo.getPixel(0, moved.top + 1), out.getPixel(0, 1));
    }

    /**
     * Each event goes straight to onTouchEvent, skipping the view's dispatch, with zero down and
     * event times and no meta state.
     */
    private static void touch(CropActivity crop, int action, float x, float y) {
        crop.cropImageView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
