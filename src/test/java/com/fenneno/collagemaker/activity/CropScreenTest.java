package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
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

    @Test
    public void squareCropReturnsTheCentreToTheEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, Color.rgb(x * 255 / 299, y * 255 / 199, 90));
            }
        }
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridContainerItem grid = new GridContainerItem();
        GridImageItem cell = new GridImageItem();
        grid.gridItems.add(cell);
        StickerManager2.getInstance().gridContainer = grid;

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent()).get();
        View root = LayoutInflater.from(crop).inflate(R.layout.ci, new FrameLayout(crop), false);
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
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 900);

        new CropBitmapLoader(crop).run();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 50 && crop.cropper.highlight == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the first crop frame", crop.cropper.highlight);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        new ViewClickListener2(crop, 0).onClick(root.findViewById(R.id.eh));

        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), back.getComponent().getClassName());
        Bitmap out = cell.cropFilter.apply(photo);
        assertEquals(out.getWidth(), out.getHeight());
        assertEquals(200, out.getHeight());
        assertEquals(photo.getPixel(50, 0), out.getPixel(0, 0));
        assertEquals(photo.getPixel(249, 199), out.getPixel(199, 199));
    }
}
