package com.fenneno.collagemaker.fragment.commonfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.ClickDebounce;
import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AdStatus;
import unnamed.DownloadInfo;
import unnamed.DownloadManager;
import unnamed.FilterCallback;
import unnamed.FragmentFactory;
import unnamed.FullScreenAdManager;
import unnamed.PackageDescriptor;
import unnamed.RewardAdManager;
import unnamed.Sticker;

/** The unlock popup on a locked pack, with the ads stand-in that never fills. */
@RunWith(RobolectricTestRunner.class)
public class UnlockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clicksEnabled() {
        ClickDebounce.reset();
    }

    @Test
    public void watchWithNoAdUnlocksThePackAnyway() throws Exception {
        // started from the launcher, so the ads helper has a current activity: with the ad SDK not
        // started, the Watch tap reports the reward video ready at once
        MainActivity home = AppStart.home();
        PackageDescriptor pack = Sticker.fromJson(new JSONObject("{\"packageID\":\"com.test.sticker.locked\",\"activeType\":1}"));
        assertTrue(AdStatus.isLocked(app, "locked"));
        final List<String> started = new ArrayList<>();
        FilterCallback downloads = new FilterCallback() {
            public void onDownloadStart(String id) { started.add(id); }
            public void onDownloadSuccess(String id) { }
            public void onDownloadProgress(String id, int progress) { }
            public void onDownloadFailed(String id, DownloadInfo info) { }
        };
        DownloadManager.getInstance().addListener(downloads);

        FragmentFactory.showUnlockFragment(home, pack);
        ShadowLooper.idleMainLooper();
        UnLockFragment unlock = (UnLockFragment) FragmentFactory.findFragment(home, UnLockFragment.class);
        assertNotNull(unlock);
        assertNotEquals(unlock.getString(R.string.jq), unlock.mTextTitle.getText().toString());

        unlock.mBtnWatch.performClick();
        // no reward video, no interstitial: after the wait the code's no-ad path unlocks the pack and
        // downloads it, which fails (no store here); then the video timeout passes
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        for (int i = 0; i < 250 && DownloadManager.getInstance().isDownloading("locked"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(unlock.getString(R.string.jq), unlock.mTextTitle.getText().toString());
        assertFalse(AdStatus.isLocked(app, "locked"));
        assertEquals(null, RewardAdManager.listener);
        assertEquals(null, FullScreenAdManager.listener);
        // the pack is downloaded once: the video timeout doesn't run the no-ad path again
        assertEquals(Collections.singletonList("locked"), started);
        DownloadManager.getInstance().removeListener(downloads);
        AppStart.close();
    }
}
