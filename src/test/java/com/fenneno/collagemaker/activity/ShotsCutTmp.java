package com.fenneno.collagemaker.activity;

import android.graphics.Color;

import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsCutTmp {
    @Test
    public void editorPhotoCutout() throws Exception {
        new GridEditorTest().freshSession();
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(RuntimeEnvironment.getApplication(), Color.RED)).setup().get());
        edit.onEvent(new unnamed.ClickEvent(21));
        ShotsFreeTmp.shot(edit, "editor_photo_cutout");
    }

    @Test
    public void editorStickerCutout() throws Exception {
        new GridEditorTest().freshSession();
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(RuntimeEnvironment.getApplication(), Color.RED)).setup().get());
        StickerCutoutFragment cutout = new CutoutScreenTest().stickerCutout(edit);
        ShotsFreeTmp.shot(edit, "editor_sticker_cutout");
        ShotsFreeTmp.dump(edit.getWindow().getDecorView(), "");
        cutout.mBtnCutout.performClick();
        ShotsFreeTmp.shot(edit, "editor_sticker_cutout_manual");
        ShotsFreeTmp.dump(edit.getWindow().getDecorView(), "");
    }
}
