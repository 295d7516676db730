/*
 * Tests the photo picker reached from the home screen, running in Robolectric with native
 * graphics. Setup puts five solid-colour photos in two device folders and grants storage
 * permission. Each test presses a home button through AppStart, taps photos by path, and then
 * checks the picker's selection, the editor that starts and the paths EditorSession hands that
 * editor. Teardown resets AppStart, AppMode.currentMode and ActionGate.lastTimes, static state
 * that would otherwise carry into the next test.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fenneno.collagemaker.AppStart;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.ActionGate;
import unnamed.AppMode;
import unnamed.BackgroundTask;
import unnamed.EditorSession;
import unnamed.FolderItem;
import unnamed.PermissionConstants;
import unnamed.Strings;

/** The gallery on photos put on the device, from the app's start and the home screen's buttons to the editor it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Paths returned by DeviceImages.add; tests compare them with selectedAdapter.paths and
     * EditorSession.getImagePaths.
     */
    private String trip1, trip2, trip3, pet1, pet2;

    @Before
    public void putPhotosOnTheDevice() throws Exception {
        DeviceImages.install();
        // After the folder and file name come a fill colour, a width and a height; trip3 (blue,
        // 30x40) is the photo the single-editor test saves and reads back.
        trip1 = DeviceImages.add(app, "Trips", "t1.jpg", Color.RED, 40, 30, 100);
        trip2 = DeviceImages.add(app, "Trips", "t2.jpg", Color.GREEN, 40, 30, 200);
        trip3 = DeviceImages.add(app, "Trips", "t3.jpg", Color.BLUE, 30, 40, 300);
        pet1 = DeviceImages.add(app, "Pets", "p1.jpg", Color.YELLOW, 50, 50, 400);
        pet2 = DeviceImages.add(app, "Pets", "p2.jpg", Color.CYAN, 20, 60, 500);
        // Granted in setup, so every picker a test opens already holds the storage permission.
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
    }

    @After
    public void leaveTheMode() {
        AppStart.close();
        AppMode.currentMode = 0;
        // Clearing the recorded times keeps a quick tap in one test from being taken as a double
        // tap of one in the last.
        ActionGate.lastTimes.clear();
    }

    /** Lets the gallery's MediaStore load finish and deliver its folders. */
    static void waitForGallery() throws Exception {
        // The empty task is only a marker: get() blocks until the executor reaches it, and the
        // main looper is then idled so results the worker posted back reach the views.
        BackgroundTask.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        ShadowLooper.idleMainLooper();
    }

    private PickerActivity openPickerFromHome(int button) throws Exception {
        // Builds the home screen and presses the given button; the activity it starts is returned
        // as the picker.
        return AppStart.gallery(AppStart.home(), button);
    }

    private void showFolder(PickerActivity picker, String name) {
        // Opens the folder list. Entries hold a path, so "Trips" matches the entry ending in
        // "/Trips"; a folder that is not listed fails the test.
        picker.findViewById(R.id.es).performClick();
        ListView folders = picker.mGalleryView.folderView.mediaFoldersList;
        List<FolderItem> items = picker.mGalleryView.folderView.folderAdapter.folders;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name.endsWith("/" + name)) {
                folders.performItemClick(null, i, i);
                // Idling lets the picked folder's photos replace the grid before the caller taps
                // in it.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void collagePicksPhotosFromFoldersAndOpensTheGridEditor() throws Exception {
        // R.id.ev is the Collage button, the one whose editor opens in mode 2.
        PickerActivity picker = openPickerFromHome(R.id.ev);
        List<String> names = new ArrayList<>();
        for (FolderItem item : picker.mGalleryView.folderView.folderAdapter.folders) {
            names.add(item.name.substring(item.name.lastIndexOf('/') + 1));
        }
        assertEquals(Arrays.asList("Recent", "Pets", "Trips", "Other"), names);
        assertEquals(6, picker.mGalleryView.adapter.getCount());

        showFolder(picker, "Trips");
        assertEquals("Trips", picker.mBtnSelectedFolder.getText().toString());
        assertEquals(4, picker.mGalleryView.adapter.getCount());
        AppStart.tap(picker, trip1);
        AppStart.tap(picker, trip3);
        showFolder(picker, "Pets");
        AppStart.tap(picker, pet2);
        AppStart.tap(picker, pet1);
        // The selection keeps tap order across folders, not folder order.
        assertEquals(Arrays.asList(trip1, trip3, pet2, pet1), picker.selectedAdapter.paths);

        // the remove mark in the selected strip takes out the photo it sits on
        picker.mSelectedRecyclerView.measure(0, 0);
        // Without a measure and layout the strip creates no view holders, and the lookup returns
        // null. Position 1 holds trip3, so removing it leaves trip1, pet2, pet1.
        picker.mSelectedRecyclerView.layout(0, 0, 2000, 200);
        picker.mSelectedRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.jf).performClick();
        assertEquals(Arrays.asList(trip1, pet2, pet1), picker.selectedAdapter.paths);

        // Next finishes the picker and starts the editor, which AppStart.next creates.
        picker.findViewById(R.id.ft).performClick();
        assertTrue(picker.isFinishing());
        EditActivity editor = (EditActivity) AppStart.next();
        assertFalse(editor.isFinishing());
        assertEquals(2, editor.getIntent().getIntExtra("EXTRA_KEY_MODE", 0));
        assertEquals(Arrays.asList(trip1, pet2, pet1), EditorSession.getImagePaths());
    }

    @Test
    public void aPickOverTheMaximumIsRefused() throws Exception {
        PickerActivity picker = openPickerFromHome(R.id.ev);
        // Repeat taps on one photo each count, so eighteen taps fill the selection. The
        // nineteenth, on pet2, is refused with the b8 message formatted with "18".
        for (int i = 0; i < 18; i++) {
            AppStart.tap(picker, pet1);
        }
        assertEquals(18, picker.mGalleryView.getSelectedSize());
        AppStart.tap(picker, pet2);
        assertEquals(18, picker.mGalleryView.getSelectedSize());
        assertEquals(app.getString(R.string.b8, "18"), ShadowToast.getTextOfLatestToast());
        // the 18 open in the grid editor
        picker.findViewById(R.id.ft).performClick();
        EditActivity editor = (EditActivity) AppStart.next();
        assertFalse(editor.isFinishing());
        assertEquals(18, EditorSession.getGridContainer().gridItems.size());
    }

    @Test
    public void scrapbookPicksPhotosForTheFreeStyleEditor() throws Exception {
        PickerActivity picker = openPickerFromHome(R.id.gb);
        AppStart.tap(picker, trip2);
        AppStart.tap(picker, pet1);
        picker.findViewById(R.id.ft).performClick();
        // Peeked, not taken, so AppStart.next can still start the same intent.
        Intent editor = shadowOf(app).peekNextStartedActivity();
        assertEquals(FreeStyleActivity.class.getName(), editor.getComponent().getClassName());
        // under the key FreeStyleActivity reads them from; then it meets its signature check
        assertEquals(Arrays.asList(trip2, pet1), editor.getStringArrayListExtra(Strings.decode("", "")));
        try {
            AppStart.next();
            fail("FreeStyleActivity opened without the app's signature");
        } catch (SecurityException expected) {
            // an unsigned build is refused
        }
    }

    @Test
    public void editPicksOnePhotoForTheSingleEditor() throws Exception {
        // In Edit mode one tap starts the editor at once, with no Next; the mode extra is 1.
        PickerActivity picker = openPickerFromHome(R.id.f4);
        AppStart.tap(picker, trip3);
        EditActivity editor = (EditActivity) AppStart.next();
        assertEquals(1, editor.getIntent().getIntExtra("EXTRA_KEY_MODE", 0));
        assertEquals(Arrays.asList(trip3), EditorSession.getImagePaths());
        assertTrue(EditorSession.isGridSingleMode());
        // Save writes the photo (blue, 30x40) as the JPEG
        Bitmap saved = GridEditorTest.save(editor);
        // near snaps the JPEG pixel to the closest pure colour, since compression shifts the exact
        // values.
        assertEquals(Color.BLUE, GridEditorTest.near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
    }
}
