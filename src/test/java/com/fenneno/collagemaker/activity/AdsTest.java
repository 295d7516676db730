package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AdPlacement;
import unnamed.AdStatus;
import unnamed.BannerAdManager;
import unnamed.FullScreenAdManager;

/** With the ads stand-in nothing fills: the editor's banner slot stays empty and a save goes on to its result, with no interstitial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSession() {
        new GridEditorTest().freshSession();
    }

    @Test
    public void noAdLoadsAndTheScreensGoOn() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class,
                GridEditorTest.photos(app, Color.RED, Color.BLUE)).setup().get());
        assertTrue(AdStatus.canShowAds(app));
        // the banner request and its refreshes run, none fills
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // the slot keeps only its own action bar (s1): no ad view went in
        assertEquals(1, edit.mBannerAdLayout.getChildCount());
        assertEquals(R.id.s1, edit.mBannerAdLayout.getChildAt(0).getId());
        assertNull(BannerAdManager.cachedAd);

        ResultActivity result = GridEditorTest.saveToResult(edit);
        assertTrue(new File(result.savedPath).length() > 0);
        // the interstitial the editor asked for on resume has nothing to show
        assertFalse(FullScreenAdManager.INSTANCE.show(result, AdPlacement.ResultPage));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(result.isFinishing());
    }
}
