/*
 * Tests the poster screen, reached from the editor's Template event and from More on the home
 * screen. PosterActivity's onCreate stops at the signature check, so the tests either skip create
 * or let it throw, then assign its views and listener by hand before loading. downloadedPoster
 * writes a template.json and a frame folder as a store download would. Pages are hosted in a plain
 * AppCompatActivity so a tap can be played, and the editor receives the host's result. The static
 * CloudStoreManager.instance, DataHolder.data, ActionGate.lastTimes and GridEditorTest's session
 * and helpers are shared between tests.
 */
package com.fenneno.collagemaker.activity;

import static com.fenneno.collagemaker.activity.GridEditorTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.fragment.commonfragment.MoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.ActionGate;
import unnamed.ClickEvent;
import unnamed.CloudStoreManager;
import unnamed.DataHolder;
import unnamed.FragmentFactory;
import unnamed.PathUtil;
import unnamed.PermissionConstants;
import unnamed.PosterData;

/**
 * The editor's Template button opens the poster screen, which checks the app's signature: its views,
 * loader and pages are joined here as its onCreate joins them after the check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that open the editor, so close() tears it down just when it exists.
     */
    private ActivityController<EditActivity> editor;

    @Before
    public void freshSession() {
        // Reuses GridEditorTest's session reset, then clears the static store manager so no
        // manager or listeners carry over from an earlier test.
        new GridEditorTest().freshSession();
        CloudStoreManager.instance = null;
    }

    @After
    public void close() {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        // Closes whatever AppStart opened, including when no editor was built.
        AppStart.close();
    }

    /** A poster pack as the store's download leaves it: listed in template.json, its frame in its folder. */
    private static void downloadedPoster() throws Exception {
        // One 600×600 pack, com.test.poster.duo, with two image items, listed under category Love
        // and child category Hearts.
        Files.write(CloudStoreManager.getTemplateFile().toPath(), ("{\"version\":1,\"items\":[{\"packageID\":\"com.test.poster.duo\","
                + "\"iconSize\":\"600*600\",\"width\":600,\"height\":600,"
                + "\"imageItems\":[{\"edge\":[60,60,300,60]},{\"edge\":[300,60,60,60]}]}],"
                + "\"category\":[{\"titleMap\":{\"en\":\"Love\"},\"childCategory\":[{\"titleMap\":{\"en\":\"Hearts\"},"
                + "\"packageIDs\":[\"com.test.poster.duo\"]}]}]}").getBytes(StandardCharsets.UTF_8));
        File folder = new File(PathUtil.getFrameFolder("duo"));
        folder.mkdirs();
        // A single solid green 600×600 bitmap serves as both the frame and the icon, so frame
        // pixels in the saved result read green.
        Bitmap frame = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "frame.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the written file.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, ".icon.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // info.json names frame.png as the folder's one file.
        Files.write(new File(folder, "info.json").toPath(), "[\"frame.png\"]".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void posterFromTheEditorFramesThePhotosAndSaves() throws Exception {
        Intent photos = GridEditorTest.photos(app, Color.RED, Color.BLUE);
        downloadedPoster();
        editor = Robolectric.buildActivity(EditActivity.class, photos).setup();
        // loaded waits until the editor has its photos in place before any tool is used.
        EditActivity edit = GridEditorTest.loaded(editor.get());
        // the Template tool's event (its button shows in the poster mode's menu) opens the poster screen
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        EventBus.getDefault().post(new ClickEvent(15));
        // The poster screen must be started for a result, which receiveResult later hands back to
        // the editor.
        Intent toPoster = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(PosterActivity.class.getName(), toPoster.getComponent().getClassName());

        // Built without create, because onCreate would stop at the signature check. The layout is
        // inflated into a detached FrameLayout, with attach set to false, and the views are
        // assigned as onCreate would assign them.
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, toPoster).get();
        View root = LayoutInflater.from(poster).inflate(R.layout.a_, new FrameLayout(poster), false);
        // The index extra defaults to 0 when absent.
        poster.posterIndex = toPoster.getIntExtra(unnamed.Strings.decode("", ""), 0);
        poster.tabLayout = root.findViewById(R.id.a4h);
        poster.viewPager = root.findViewById(R.id.xx);
        poster.emptyLayout = root.findViewById(R.id.l9);
        poster.progressView = root.findViewById(R.id.a3w);
        // loadPosters works off the main thread, so the loop below waits up to 100 × 50 ms for the
        // adapter it sets.
        poster.loadPosters();
        for (int i = 0; i < 100 && poster.adapter == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Two tabs, with Love at index 1, so the pack's category becomes a page.
        assertEquals(2, poster.tabLayout.getTabCount());
        assertEquals("Love", poster.tabLayout.getTabAt(1).getText().toString());
        assertEquals(View.GONE, poster.emptyLayout.getVisibility());

        // the "Love" page, hosted as the pager hosts it; a tap on the downloaded pack hands it back
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container takes id xx so the page can be added to R.id.xx as the pager would hold
        // it.
        container.setId(R.id.xx);
        host.setContentView(container);
        PosterData page = (PosterData) poster.adapter.getItem(1);
        host.getSupportFragmentManager().beginTransaction().add(R.id.xx, page).commitNow();
        RecyclerView list = page.recyclerView;
        // measure(0, 0) is an unspecified spec; the explicit 1080×1920 layout makes the list bind
        // its holders so position 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View pack = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.id.a3q, pack.getId());
        // Clears recorded action times so this click is not gated by an earlier one.
        ActionGate.lastTimes.clear();
        pack.performClick();
        // The tap finishes the host and leaves the chosen pack in DataHolder under storeBean.
        assertTrue(host.isFinishing());
        assertNotNull(DataHolder.data.get("storeBean"));

        // Hands the host's result code and intent to the editor as the answer to the request made
        // at the Template event.
        shadowOf(edit).receiveResult(toPoster, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        GridEditorTest.loaded(edit);
        Bitmap saved = GridEditorTest.save(edit);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(w, h);
        // With the 600 px frame, w/30 would be x = 20, at the left edge where only the green frame
        // shows. w/4 (150) falls in the first photo (red) and 3w/4 (450) in the second (blue).
        assertEquals(Color.GREEN, near(saved.getPixel(w / 30, h / 2)));
        assertEquals(Color.RED, near(saved.getPixel(w / 4, h / 2)));
        assertEquals(Color.BLUE, near(saved.getPixel(w * 3 / 4, h / 2)));
        // The host finished with RESULT_OK, the code the editor was given.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    /**
     * From the app's start, More's Poster opens the poster screen (joined behind its check as onCreate joins it);
     * left and destroyed, the store manager holds it no more, and a later template update doesn't reach it.
     */
    @Test
    public void posterLeftFromMoreLeavesTheStoreManager() throws Exception {
        MainActivity home = AppStart.home();
        downloadedPoster();
        // Storage permission is granted before More is opened.
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
        home.findViewById(R.id.fq).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // fz is More's Poster entry; its click starts PosterActivity, read back from the shadow.
        FragmentFactory.findFragment(home, MoreFragment.class).getView().findViewById(R.id.fz).performClick();
        ActivityController<PosterActivity> screen = Robolectric.buildActivity(PosterActivity.class, shadowOf(app).getNextStartedActivity());
        try {
            // create may stop at the signature check; the catch lets the test go on with the
            // activity in whatever state create left it.
            screen.create();
        } catch (SecurityException refused) {
            // an unsigned build is refused
        }
        PosterActivity poster = screen.get();
        // Views are looked up on the activity itself, then assigned as onCreate would assign them
        // after the check.
        poster.tabLayout = poster.findViewById(R.id.a4h);
        poster.viewPager = poster.findViewById(R.id.xx);
        poster.emptyLayout = poster.findViewById(R.id.l9);
        poster.progressView = poster.findViewById(R.id.a3w);
        // Registers the listener that onCreate would register after the check.
        CloudStoreManager.getInstance().addListener(poster);
        screen.start().resume();
        poster.onBackPressed();
        assertTrue(poster.isFinishing());
        // Destroy must unregister the screen from the store manager, as the next line checks.
        screen.pause().stop().destroy();
        assertFalse(CloudStoreManager.getInstance().listeners.contains(poster));

        // Simulates a template update with code 4; the loop then gives any async work about 1 s
        // and the looper to run.
        CloudStoreManager.notifyListeners(CloudStoreManager.getInstance(), 4, true);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A null adapter shows that no load ran on the destroyed screen.
        assertNull(poster.adapter);
    }
}
