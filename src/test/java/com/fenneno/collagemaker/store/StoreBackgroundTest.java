/*
 * Uses the store server that StoreServerSetup provides. Starting MainActivity loads the catalogue,
 * the first background pack is downloaded, and the editor's background tool is then expected to
 * list a bg_dots item with two patterns. The two waitFor calls block until the catalogue lists a
 * background and until the download has made that pack visible, because neither has happened when
 * the calls that start them return.
 */
package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.GridEditorTest;
import com.fenneno.collagemaker.activity.MainActivity;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.BgListItem;
import unnamed.CloudStoreManager;
import unnamed.DownloadManager;
import unnamed.FragmentFactory;
import unnamed.PackageDescriptor;

/** A background pack downloaded from the store shows its patterns in the editor's background tool. */
@RunWith(RobolectricTestRunner.class)
public class StoreBackgroundTest extends StoreServerSetup {
    @Test
    public void downloadedBackgroundShowsItsPatternsInTheEditor() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final CloudStoreManager store = CloudStoreManager.getInstance();
        // Waits until the catalogue lists at least one background before taking the first one.
        waitFor(() -> !store.bgItems.isEmpty());
        final PackageDescriptor pack = store.bgItems.get(0);
        DownloadManager.getInstance().startDownload(pack, true);
        // Success is judged by the pack appearing in bgVisibleItems rather than by a download
        // callback.
        waitFor(() -> store.bgVisibleItems.contains(pack));

        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class,
                GridEditorTest.photos(app, Color.RED, Color.BLUE)).setup().get());
        // Two photos are loaded so the editor opens with a grid before ek is clicked.
        edit.mEditToolsMenu.findViewById(R.id.ek).performClick();
        ShadowLooper.idleMainLooper();
        ImageBgListFragment backgrounds = (ImageBgListFragment) FragmentFactory.findFragment(edit, ImageBgListFragment.class);
        BgListItem dots = null;
        // Keeps the last item named bg_dots, or null if there is none, which the next assert
        // catches.
        for (BgListItem item : backgrounds.bgItems) {
            dots = "bg_dots".equals(item.name) ? item : dots;
        }
        assertNotNull(dots);
        // showBgOptions is expected to swap the selector list's adapter to patternAdapter, holding
        // the pack's two patterns.
        backgrounds.showBgOptions(dots);
        assertEquals(backgrounds.patternAdapter, backgrounds.mColorSelectorRv.getAdapter());
        assertEquals(2, backgrounds.patternAdapter.getItemCount());
    }
}
