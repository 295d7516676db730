/*
 * Drives two store pages through download and then use, against the packs that StoreServerSetup
 * serves. The first test opens the template pack's page through a StoreTemplateClickListener and
 * taps its row. It then waits for the row's id to change from the download id to the use id, taps
 * again and checks that the started editor intent carries the pack's short id. The second test
 * opens the sticker pack's page from its row in the store list and checks that the page's button
 * changes the same way once the pack is downloaded. Both tests first open an edit session.
 */
package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.GridEditorTest;
import com.fenneno.collagemaker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.CloudStoreManager;
import unnamed.StoreTemplateClickListener;
import unnamed.FragmentFactory;
import unnamed.StoreUtils;
import unnamed.Strings;
import unnamed.ToolFragmentE;
import unnamed.ToolFragmentF;

/** A pack downloaded on its store page turns to "use"; a template's "use" opens the editor with it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTemplateTest extends StoreServerSetup {
    @Test
    public void downloadedTemplateTurnsToUseOnItsStorePage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final CloudStoreManager store = CloudStoreManager.getInstance();
        // Waits until the served template index has been parsed into more than one category, since
        // the page is opened from those categories.
        waitFor(() -> store.categories.size() > 1);
        // the page is an editor panel: it stays only while an edit session is open
        GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        StoreActivity storeScreen = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Invoked directly with a null view instead of through a tap on a view.
        new StoreTemplateClickListener(storeScreen, 1, 0, 0).onClick(null);
        ShadowLooper.idleMainLooper();
        StoreTemplateFragment page = (StoreTemplateFragment) FragmentFactory.findFragment(storeScreen, StoreTemplateFragment.class);
        final RecyclerView rows = page.recyclerView;
        // An explicit measure and layout make the RecyclerView create its child rows, so that
        // getChildAt(0) returns the pack's row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        // The row's id marks its state: a3o before the pack is downloaded, a3q after.
        assertEquals(R.id.a3o, row.getId());
        row.performClick();
        waitFor(() -> {
            // The layout is run again on each poll, because rows are rebound only on a layout pass
            // and nothing else runs one here.
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildAt(0).getId() == R.id.a3q;
        });
        // Advances the main looper 600 ms so tasks posted with a delay run before the row is
        // tapped a second time.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        rows.getChildAt(0).performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The expected value is the served packageID without its dotted prefix.
        assertEquals("frame_party", editor.getStringExtra(Strings.decode("", "")));
    }

    /** A sticker pack's row in the store list opens its store page over the list; its button downloads the pack, then offers it for use. */
    @Test
    public void stickerPackPageFromTheListDownloadsThePack() throws Exception {
        // Runs GridEditorTest's freshSession on a throwaway instance, so whatever static state it
        // resets is reset for this test too.
        new GridEditorTest().freshSession();
        Robolectric.buildActivity(MainActivity.class).setup();
        final CloudStoreManager store = CloudStoreManager.getInstance();
        waitFor(() -> !store.allStickers.isEmpty());
        GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.RED)).setup().get());
        StoreActivity storeScreen = Robolectric.buildActivity(StoreActivity.class).setup().get();
        RecyclerView rows = ((ToolFragmentF) FragmentFactory.findFragment(storeScreen, ToolFragmentF.class)).recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The sticker pack's row is the third child; the tag assertion below fails if the rows
        // before it change.
        View row = rows.getChildAt(2);
        assertEquals(store.allStickers.get(0), row.getTag());

        row.performClick();
        ShadowLooper.idleMainLooper();
        final ToolFragmentE page = (ToolFragmentE) FragmentFactory.findFragment(storeScreen, ToolFragmentE.class);
        assertEquals(R.id.a3o, page.downloadButton.getId());
        page.downloadButton.performClick();
        waitFor(() -> page.downloadButton.getId() == R.id.a3q);
        assertTrue(StoreUtils.isDownloaded(store.allStickers.get(0)));
    }
}
