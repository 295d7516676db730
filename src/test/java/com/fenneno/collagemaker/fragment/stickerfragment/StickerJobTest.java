/*
 * Selects a generated sticker image in GeneralStickerPanel instances hosted in two ways, then
 * checks what StickerManager2 holds as selected. Hosted directly in the activity, the panel adds a
 * StickerItem2 that renders the magenta art at its centre. Hosted as a child of TattooFragment,
 * the same call adds an EmojiItem, so the panel's result depends on its parent fragment.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseItem;
import unnamed.CloudStickerItem;
import unnamed.EmojiItem;
import unnamed.PhotoGridManager;
import unnamed.StickerItem2;
import unnamed.StickerManager2;

/** A sticker picked in a sticker panel lands on the photo; picked in the tattoo picker, it lands as a tattoo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerJobTest {

    /**
     * Writes a 100x100 solid magenta PNG into dir and returns a CloudStickerItem whose imagePath
     * points at it. Magenta is absent from the blue-grey photo, so finding it proves the sticker
     * was drawn.
     */
    private static CloudStickerItem sticker(File dir) throws Exception {
        Bitmap art = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.MAGENTA);
        File file = new File(dir, "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudStickerItem sticker = new CloudStickerItem();
        sticker.imagePath = file.getAbsolutePath();
        return sticker;
    }

    @Test
    public void pickedStickerAndTattooLandOnThePhoto() throws Exception {
        // Canvas bounds are set before any sticker is added, to the same 600x400 as the bitmap
        // rendered into below.
        PhotoGridManager.sCanvasRect.set(0, 0, 600, 400);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GeneralStickerPanel panel = new GeneralStickerPanel();
        // commitNow attaches the panel before onStickerSelected is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        CloudStickerItem sticker = sticker(activity.getCacheDir());

        panel.onStickerSelected(0, sticker);
        BaseItem item = StickerManager2.getInstance().getSelectedItem();
        assertTrue(item instanceof StickerItem2);
        Bitmap saved = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        saved.eraseColor(Color.rgb(90, 120, 160));
        item.renderTo(saved);
        // Reads the item's own centre, so the check does not depend on where the panel placed it.
        assertTrue("the sticker shows on the photo", saved.getPixel((int) item.getCenterX(), (int) item.getCenterY()) == Color.MAGENTA);

        TattooFragment tattoos = new TattooFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tattoos).commitNow();
        GeneralStickerPanel page = new GeneralStickerPanel();
        // Added by tag without a container, as the tattoo fragment's child; that parent is what
        // makes the selection land as an EmojiItem.
        tattoos.getChildFragmentManager().beginTransaction().add(page, "page").commitNow();
        page.onStickerSelected(0, sticker);
        assertTrue("a tattoo lands as an EmojiItem", StickerManager2.getInstance().getSelectedItem() instanceof EmojiItem);
    }
}
