/*
 * Shares two device photos into the grid editor with an ACTION_SEND_MULTIPLE intent, opens the
 * editor's gallery panel, taps a third photo and applies. Device images, storage permission,
 * layouts and the app mode are all set up before the activity is built from the intent. The test
 * checks that the gallery starts with the shared photos selected and that one tap adds a cell to
 * the session's grid, which Apply keeps. The After method resets the static mode, the gate's
 * recorded times and the session's items, so they don't carry into later tests.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import com.fenneno.collagemaker.fragment.imagefragment.ImageGalleryFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.ActionGate;
import unnamed.CloudStoreManager;
import unnamed.AppMode;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.PermissionConstants;

/** The gallery inside the grid editor (ImageGalleryFragment), which MediaActivity's signature check leaves as the way in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorGalleryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leaveTheMode() {
        AppMode.currentMode = 0;
        ActionGate.lastTimes.clear();
        EditorSession.resetItems();
    }

    @Test
    public void editorGalleryAddsADevicePhotoToTheCollage() throws Exception {
        DeviceImages.install();
        String a = DeviceImages.add(app, "Trips", "a.jpg", Color.RED, 40, 30, 100);
        String b = DeviceImages.add(app, "Trips", "b.jpg", Color.GREEN, 40, 30, 200);
        String c = DeviceImages.add(app, "Pets", "c.jpg", Color.BLUE, 30, 40, 300);
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
        CloudStoreManager.getInstance().loadLayoutsIfNeeded();
        // Set before the editor is built; leaveTheMode sets it back to 0.
        AppMode.currentMode = 2;
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(DeviceImages.uri(1), DeviceImages.uri(2))));
        EditActivity editor = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, send).setup().get());
        editor.findViewById(R.id.ea).performClick();
        ShadowLooper.idleMainLooper();
        ImageGalleryFragment gallery = (ImageGalleryFragment) FragmentFactory.findFragment(editor, ImageGalleryFragment.class);
        assertNotNull(gallery);
        GalleryScreenTest.waitForGallery();
        // Three photos in two albums give four entries, one more than the photos.
        assertEquals(4, gallery.mGalleryGroupView.adapter.getCount());
        // The two shared URIs come back selected, in share order: a, then b.
        assertEquals(Arrays.asList(a, b), gallery.mGalleryGroupView.getSelectedPaths());

        // Tapping grid position 1 adds c: the selection grows to three and the grid gets a third
        // cell at once, before Apply.
        gallery.mGalleryGroupView.gridView.performItemClick(null, 1, 1);
        GridEditorTest.loaded(editor);
        assertEquals(Arrays.asList(a, b, c), gallery.mGalleryGroupView.getSelectedPaths());
        assertEquals(3, EditorSession.getGridContainer().gridItems.size());
        gallery.mBtnApply.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(FragmentFactory.findFragment(editor, ImageGalleryFragment.class));
        // Apply closes the panel and keeps exactly the three cells: none dropped, none added
        // twice.
        assertEquals(3, EditorSession.getGridContainer().gridItems.size());
    }
}
