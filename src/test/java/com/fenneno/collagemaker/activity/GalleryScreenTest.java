package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.ActionGate;
import unnamed.AppMode;
import unnamed.BackgroundTask;
import unnamed.FolderItem;
import unnamed.PermissionConstants;

/** The gallery on photos put on the device, from the home screen's buttons to the editor it opens. */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String trip1, trip2, trip3, pet1, pet2;

    @Before
    public void putPhotosOnTheDevice() throws Exception {
        DeviceImages.install();
        trip1 = DeviceImages.add(app, "Trips", "t1.jpg", Color.RED, 40, 30, 100);
        trip2 = DeviceImages.add(app, "Trips", "t2.jpg", Color.GREEN, 40, 30, 200);
        trip3 = DeviceImages.add(app, "Trips", "t3.jpg", Color.BLUE, 30, 40, 300);
        pet1 = DeviceImages.add(app, "Pets", "p1.jpg", Color.YELLOW, 50, 50, 400);
        pet2 = DeviceImages.add(app, "Pets", "p2.jpg", Color.CYAN, 20, 60, 500);
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
    }

    @After
    public void leaveTheMode() {
        AppMode.currentMode = 0;
        ActionGate.lastTimes.clear();
    }

    /** Lets the gallery's MediaStore load finish and deliver its folders. */
    static void waitForGallery() throws Exception {
        BackgroundTask.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        ShadowLooper.idleMainLooper();
    }

    private PickerActivity openPickerFromHome(int button) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
        waitForGallery();
        return picker;
    }

    private void showFolder(PickerActivity picker, String name) {
        picker.findViewById(R.id.es).performClick();
        ListView folders = picker.mGalleryView.folderView.mediaFoldersList;
        List<FolderItem> items = picker.mGalleryView.folderView.folderAdapter.folders;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name.endsWith("/" + name)) {
                folders.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private void tapPhoto(PickerActivity picker, String path) {
        for (int i = 0; i < picker.mGalleryView.adapter.getCount(); i++) {
            if (path.equals(picker.mGalleryView.adapter.getMediaFolder(i).path)) {
                picker.mGalleryView.gridView.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(path + " is not shown");
    }

    @Test
    public void collagePicksPhotosFromFoldersAndOpensTheGridEditor() throws Exception {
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
        tapPhoto(picker, trip1);
        tapPhoto(picker, trip3);
        showFolder(picker, "Pets");
        tapPhoto(picker, pet2);
        tapPhoto(picker, pet1);
        assertEquals(Arrays.asList(trip1, trip3, pet2, pet1), picker.selectedAdapter.paths);

        // the remove mark in the selected strip takes out the photo it sits on
        picker.mSelectedRecyclerView.measure(0, 0);
        picker.mSelectedRecyclerView.layout(0, 0, 2000, 200);
        picker.mSelectedRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.jf).performClick();
        assertEquals(Arrays.asList(trip1, pet2, pet1), picker.selectedAdapter.paths);

        picker.findViewById(R.id.ft).performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(trip1, pet2, pet1), editor.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        assertEquals(2, editor.getIntExtra("EXTRA_KEY_MODE", 0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPickOverTheMaximumIsRefused() throws Exception {
        PickerActivity picker = openPickerFromHome(R.id.ev);
        for (int i = 0; i < 18; i++) {
            tapPhoto(picker, pet1);
        }
        assertEquals(18, picker.mGalleryView.getSelectedSize());
        tapPhoto(picker, pet2);
        assertEquals(18, picker.mGalleryView.getSelectedSize());
        assertEquals(app.getString(R.string.b8, "18"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrapbookPicksPhotosForTheFreeStyleEditor() throws Exception {
        PickerActivity picker = openPickerFromHome(R.id.gb);
        tapPhoto(picker, trip2);
        tapPhoto(picker, pet1);
        picker.findViewById(R.id.ft).performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeStyleActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(trip2, pet1), editor.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
    }

    @Test
    public void editPicksOnePhotoForTheSingleEditor() throws Exception {
        PickerActivity picker = openPickerFromHome(R.id.f4);
        tapPhoto(picker, trip3);
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(trip3), editor.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        assertEquals(1, editor.getIntExtra("EXTRA_KEY_MODE", 0));
    }
}
