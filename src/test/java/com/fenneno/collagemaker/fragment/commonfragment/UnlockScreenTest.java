package com.fenneno.collagemaker.fragment.commonfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenneno.collagemaker.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.ClickDebounce;
import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AdStatus;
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
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageDescriptor pack = Sticker.fromJson(new JSONObject("{\"packageID\":\"com.test.sticker.locked\",\"activeType\":1}"));
        assertTrue(AdStatus.isLocked(app, "locked"));

        FragmentFactory.showUnlockFragment(home, pack);
        ShadowLooper.idleMainLooper();
        UnLockFragment unlock = (UnLockFragment) FragmentFactory.findFragment(home, UnLockFragment.class);
        assertNotNull(unlock);
        assertNotEquals(unlock.getString(R.string.jq), unlock.mTextTitle.getText().toString());

        unlock.mBtnWatch.performClick();
        // no reward video, no interstitial: after the wait the code's no-ad path unlocks the pack
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(unlock.getString(R.string.jq), unlock.mTextTitle.getText().toString());
        assertFalse(AdStatus.isLocked(app, "locked"));
        assertEquals(null, RewardAdManager.listener);
        assertEquals(null, FullScreenAdManager.listener);
    }
}
