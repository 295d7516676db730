package com.fenneno.collagemaker.activity;

import static com.fenneno.collagemaker.activity.GridEditorTest.loaded;
import static com.fenneno.collagemaker.activity.GridEditorTest.photos;
import static com.fenneno.collagemaker.activity.GridEditorTest.save;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenneno.collagemaker.fragment.imagefragment.ImageFilterFragment;
import com.fenneno.collagemaker.view.SeekBarWithTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.FragmentFactory;

/** The editor's filter, border, mirror and ratio tools on a collage of test photos, seen in the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final GridEditorTest editor = new GridEditorTest();

    @Before
    public void freshSession() {
        editor.freshSession();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void closeScreens() {
        editor.closeScreens();
        RxJavaPlugins.reset();
    }

    /** Lets the tools' worker threads finish and their results reach the screen. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The adjust tool's brightness, dragged to its top, lifts the grey photos in the saved image. */
    @Test
    public void adjustToolBrightensThePhotos() throws Exception {
        int grey = Color.rgb(100, 100, 100);
        EditActivity edit = loaded(editor.open(photos(app, grey, grey)));
        edit.mEditToolsMenu.findViewById(R.id.eb).performClick();
        ShadowLooper.idleMainLooper();
        ImageFilterFragment filter = (ImageFilterFragment) FragmentFactory.findFragment(edit, ImageFilterFragment.class);
        SeekBarWithTextView brightness = filter.getView().findViewById(R.id.c_);
        brightness.setSeekBarCurrent(brightness.getMax());
        brightness.onProgressChanged(brightness.seekBar, brightness.seekBar.getProgress(), true);
        settle();
        filter.getView().findViewById(R.id.eh).performClick();
        settle();
        Bitmap saved = save(edit);
        int pixel = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        assertEquals(164, Color.red(pixel), 12);
        assertEquals(164, Color.blue(pixel), 12);
    }
}
