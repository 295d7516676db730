package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCollageFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageFrameFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.FragmentFactory;

/** The editor's frame and collage panels, each to the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFrameTest {
    private final GridEditorTest editor = new GridEditorTest();

    @Before
    public void freshSession() {
        editor.freshSession();
    }

    @After
    public void closeScreens() {
        editor.closeScreens();
    }

    /**
     * From the app's start, Collage with a red and a blue photo: the bar, swiped to its Frame entry,
     * takes a tap there, which opens the frame panel; its circle is tapped.
     */
    static ImageFrameFragment chooseCircle() throws Exception {
        List<String> photos = AppStart.photos(Color.RED, Color.BLUE);
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.ev, photos.toArray(new String[0]));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View entry = edit.mEditToolsMenu.findViewById(R.id.fc);
        ((View) entry.getParent().getParent()).scrollTo(entry.getLeft(), 0);
        EditorToolsTest.tap(edit, entry);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ImageFrameFragment frame = (ImageFrameFragment) FragmentFactory.findFragment(edit, ImageFrameFragment.class);
        ((ViewGroup) frame.getView().findViewById(R.id.ms)).getChildAt(1).performClick();
        return frame;
    }

    /** The frame panel's circle clips each cell's photo to a centred round shape on white. */
    @Test
    public void circleFrameClipsEachPhoto() throws Exception {
        ImageFrameFragment frame = chooseCircle();
        EditActivity edit = (EditActivity) frame.getActivity();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        frame.getView().findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Bitmap saved = GridEditorTest.save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        // Each cell's photo (filling its cell) lies inside the shape, centred in its cell; at the cell's top and
        // bottom edge the frame's white.
        assertEquals(Color.RED, GridEditorTest.near(saved.getPixel(w / 4, h / 2)));
        assertEquals(Color.BLUE, GridEditorTest.near(saved.getPixel(w * 3 / 4, h / 2)));
        assertEquals(Color.WHITE, GridEditorTest.near(saved.getPixel(w / 4, 10)));
        assertEquals(Color.WHITE, GridEditorTest.near(saved.getPixel(w * 3 / 4, h - 10)));
    }

    /** Back leaves the frame panel as its Cancel does: the frame chosen comes off again. */
    @Test
    public void backTakesTheFrameOff() throws Exception {
        EditActivity edit = (EditActivity) chooseCircle().getActivity();
        edit.onBackPressed();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(FragmentFactory.findFragment(edit, ImageFrameFragment.class));
        Bitmap saved = GridEditorTest.save(edit);
        // Without the circle the photo fills its cell up to the grid's thin outer spacing.
        assertEquals(Color.RED, GridEditorTest.near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 20)));
    }

    /**
     * The collage panel (nothing in the app opens it; the editor's showFragment hosts it over the
     * edit): its background tab holds the background list, whose colour fills the space around the photos.
     */
    @Test
    public void collagePanelBackgroundTab() throws Exception {
        EditActivity edit = GridEditorTest.loaded(editor.open(GridEditorTest.photos(RuntimeEnvironment.getApplication(), Color.RED, Color.BLUE)));
        edit.showFragment(ImageCollageFragment.class, null, false, false, true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ImageCollageFragment collage = (ImageCollageFragment) FragmentFactory.findFragment(edit, ImageCollageFragment.class);
        collage.mBtnBackground.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ImageBgListFragment background = (ImageBgListFragment) collage.getChildFragmentManager().findFragmentByTag(ImageBgListFragment.class.getName());
        EditorBackgroundTest.tap(background.mRecyclerView, 4);
        EditorBackgroundTest.tap(background.mColorSelectorRv, 3);
        int colour = (Integer) background.mColorSelectorRv.findViewHolderForAdapterPosition(3).itemView.getTag();
        collage.getView().findViewById(R.id.nw).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(FragmentFactory.findFragment(edit, ImageCollageFragment.class));
        Bitmap saved = GridEditorTest.save(edit);
        assertTrue(EditorBackgroundTest.close(colour, saved.getPixel(2, saved.getHeight() / 2)));
        assertEquals(Color.RED, GridEditorTest.near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2)));
    }
}
