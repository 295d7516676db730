/*
 * Drives the app under Robolectric from a launcher start to the home screen. It covers
 * EmptyActivity handing over to MainActivity, the home buttons, double-back exit, and the
 * signature gate on three screens. It also covers background network work when no store address is
 * set, the offline splash, and an update check fed by a local StoreServer. All tests share one
 * Robolectric application whose shadow queues started activities and services, so each test pops
 * the next started intent right after the action that started it. The update test also carries
 * state across repeated start() calls through the app's preferences.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;
import java.util.ArrayList;
import okhttp3.OkHttpClient;
import unnamed.RetrofitUtil;
import android.net.ConnectivityManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.fenneno.collagemaker.fragment.commonfragment.MoreFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import butterknife.internal.ClickDebounce;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;
import storeserver.StoreServer;
import unnamed.FragmentFactory;
import unnamed.Logger2;
import unnamed.PermissionConstants;
import unnamed.PhotoPrefs;
import unnamed.PrefHelper;
import unnamed.UpdateCheckService;

import static org.robolectric.Shadows.shadowOf;

/** The start and the home screen, run as the launcher runs them. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The shadow of this application records every started activity and service, which the tests
     * read back in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so debounce state left by one test's clicks does not affect the next
     * test's first click.
     */
    @Before
    public void clicksEnabled() {
        ClickDebounce.reset();
    }

    @Test
    public void startSetsUpTheAppAndOpensHome() {
        // setup() runs create, start and resume. EmptyActivity must start MainActivity and finish
        // itself within those calls.
        Activity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(empty.isFinishing());
        // The start must leave a stored uuid, a non-negative version code and a log directory
        // behind.
        assertNotEquals("", PhotoPrefs.getUuid(app));
        assertTrue(PhotoPrefs.getVersionCode(app) >= 0);
        assertNotNull(Logger2.logDir);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // fq opens MoreFragment through a fragment transaction, so the main looper is idled before
        // the lookup.
        home.findViewById(R.id.fq).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(FragmentFactory.findFragment(home, MoreFragment.class));

        // Storage permission is granted before the picker buttons so their clicks lead to a
        // started PickerActivity.
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.f4).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        // A missing extra would read as the default 0, so the checks for mode 1 here and 16 for gb
        // below also prove the extra was set.
        assertEquals(1, picker.getIntExtra("EXTRA_KEY_MODE", 0));
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.gb).performClick();
        assertEquals(16, shadowOf(app).getNextStartedActivity().getIntExtra("EXTRA_KEY_MODE", 0));

        ShadowLooper.idleMainLooper();
        // tn opens SubscribeProFragment, again through a transaction that needs the looper idled.
        home.findViewById(R.id.tn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(FragmentFactory.findFragment(home, SubscribeProFragment.class));

        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.ge).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceWarnsAndTwiceLeaves() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the cv toast; the second, straight after, finishes home.
        home.onBackPressed();
        assertEquals(home.getString(R.string.cv), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsPolicyAndFeedbackStayBehindTheSignatureCheck() {
        // Each screen's setup must throw SecurityException. fail() throws an AssertionError, which
        // this catch does not take, so a screen that opens still reports.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(SettingsActivity.class, PolicyActivity.class, FeedbackActivity.class)) {
            try {
                Robolectric.buildActivity(screen).setup();
                fail(screen.getSimpleName() + " opened without the app's signature");
            } catch (SecurityException expected) {
                // an unsigned build is refused, as the check wants
            }
        }
    }

    /**
     * From the app's start with no store address: the background check's requests fail as with the server absent
     * and no exception reaches a thread's handler, also when the editor's background tool lists its packs.
     */
    @Test
    public void startWithNoStoreAddressThrowsOnNoThread() throws Exception {
        // Starts from home, clicks ev with two solid red and blue photos, and gets back the
        // EditActivity that opens.
        EditActivity edit = (EditActivity) AppStart.open(AppStart.home(), R.id.ev,
                AppStart.photos(Color.RED, Color.BLUE).toArray(new String[0]));
        // Advances the looper 600 ms so the editor's delayed start-up work runs before the tool
        // click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // ek opens the background list, which lists its packs over the network.
        edit.mEditToolsMenu.findViewById(R.id.ek).performClick();
        OkHttpClient client = (OkHttpClient) RetrofitUtil.clientLazy.getValue();
        // && binds tighter than ||, so this waits at least 40 rounds (about 2 s). After that it
        // keeps waiting while OkHttp still has running calls, up to 200 rounds (about 10 s).
        for (int i = 0; i < 40 || client.dispatcher().runningCallsCount() > 0 && i < 200; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(FragmentFactory.findFragment(edit, ImageBgListFragment.class));
        // AppStart.uncaught collects throwables that reached a thread's handler; equality with an
        // empty list means there were none.
        assertEquals(new ArrayList<Throwable>(), AppStart.uncaught);
    }

    /** Offline, the start says so, and the splash goes when its animation ends (under Robolectric at once): home shows. */
    @Test
    public void offlineTheSplashGoesWhenItsAnimationEnds() throws Exception {
        // A null active network makes the device read as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity home = start();
        // The jj toast is the start's offline notice.
        assertEquals(app.getString(R.string.jj), ShadowToast.getTextOfLatestToast());
        // Polls up to 100 rounds of 20 ms sleep plus 100 ms of looper time, stopping as soon as
        // the splash is no longer visible.
        for (int i = 0; i < 100 && home.mSplashView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.mSplashView.getVisibility());
        assertTrue(home.findViewById(R.id.ev).isShown());
    }

    /** A start as the launcher makes it: the launcher's activity, then the home screen it opens. */
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // A launcher intent limited to this package. get(0) requires at least one launcher
        // activity in the manifest, and its name becomes the intent's component.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        // EmptyActivity gets the same intent the launcher would send.
        Robolectric.buildActivity(EmptyActivity.class, launch).setup();
        // MainActivity is built from the intent EmptyActivity started, so it sees that intent's
        // extras.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Runs the update check that the start asked for, as Android would, until it stamps its time. */
    private void runUpdateCheck() throws InterruptedException {
        // The start must have queued UpdateCheckService; this pops it off the shadow's service
        // queue.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(UpdateCheckService.class.getName(), check.getComponent().getClassName());
        // last_post_time is cleared so the wait below ends only on the stamp this run writes.
        PrefHelper.getPrefs(app).edit().remove("last_post_time").commit();
        Robolectric.buildService(UpdateCheckService.class, check).create().startCommand(0, 1);
        // Waits up to 200 × 50 ms, about 10 s, for the check's background work to write a non-zero
        // time.
        for (int i = 0; i < 200 && PrefHelper.getPrefs(app).getLong("last_post_time", 0) == 0; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void updateServedAtOneStartIsOfferedAtTheNext() throws Exception {
        File folder = Files.createTempDirectory("update").toFile();
        Files.write(new File(folder, "update.json").toPath(), ("{\"package\":\"com.test.newer\",\"type\":1,\"update_ver\":99,"
                + "\"url_market\":\"market://details?id=com.test.newer\",\"title\":\"New version\",\"info\":\"Saves faster\"}").getBytes());
        // The folder's update.json is served; server.url() plus the file name forms the address
        // set below.
        StoreServer server = new StoreServer(folder, 0).start();
        try {
            // no address set: the check asks none
            start();
            runUpdateCheck();
            // With no updateUrl, nothing is fetched and updateinfoCode stays empty.
            assertEquals("", PrefHelper.getPrefs(app).getString("updateinfoCode", ""));

            UpdateCheckService.updateUrl = server.url() + "update.json";
            // The stamp is cleared again so this second start's check runs against the server.
            PrefHelper.getPrefs(app).edit().remove("last_post_time").commit();
            start();
            runUpdateCheck();
            // The stored update info is the served JSON, as its update_ver of 99 shows.
            assertEquals(99, new JSONObject(PrefHelper.getPrefs(app).getString("updateinfoCode", "")).getInt("update_ver"));

            // Round 0 presses the positive button and expects the market intent; round 1 presses
            // the negative button, which the final assertion counts once in update_later_count.
            for (int cancel = 0; cancel < 2; cancel++) {
                ShadowDialog.reset();
                start();
                AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals("New version", shadowOf(prompt).getTitle().toString());
                assertEquals("Saves faster", shadowOf(prompt).getMessage().toString());
                // Drains the activities the start queued, so the next one read is the one the
                // button starts.
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // the screens the start opened
                }
                // Round 0 picks BUTTON_POSITIVE and round 1 picks BUTTON_NEGATIVE.
                prompt.getButton(cancel == 1 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                if (cancel == 0) {
                    Intent market = shadowOf(app).getNextStartedActivity();
                    assertEquals(Intent.ACTION_VIEW, market.getAction());
                    assertEquals("market://details?id=com.test.newer", market.getDataString());
                    ShadowDialog.reset();
                    start();
                    // After accepting, a further start shows no prompt.
                    assertEquals(null, ShadowDialog.getLatestDialog());
                    // Clearing update_version lets round 1's start prompt again, as its title
                    // check needs.
                    PrefHelper.getPrefs(app).edit().remove("update_version").commit();
                }
            }
            assertEquals(1, PrefHelper.getPrefs(app).getInt("update_later_count", 0));
        } finally {
            // Runs even when an assertion throws, so the server stops and the static updateUrl is
            // reset to no address for later tests.
            server.stop();
            UpdateCheckService.updateUrl = "";
        }
    }
}
