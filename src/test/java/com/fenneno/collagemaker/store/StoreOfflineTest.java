package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import com.fenneno.collagemaker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CloudStoreManager;
import unnamed.FragmentFactory;
import unnamed.ToolFragmentF;

/**
 * With no network the store asks nothing: the catalogue load reports no network (message 240), which
 * the list takes as a finished load, so its spinner stops over an empty list, also after a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOfflineTest extends StoreServerSetup {
    @Test
    public void offlineTheStoreLoadsNothingAndStopsItsSpinner() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        StoreActivity storeScreen = Robolectric.buildActivity(StoreActivity.class).setup().get();
        final ToolFragmentF list = (ToolFragmentF) FragmentFactory.findFragment(storeScreen, ToolFragmentF.class);

        list.refreshButton.performClick();
        assertEquals(View.VISIBLE, list.progressView.getVisibility());
        waitFor(() -> list.progressView.getVisibility() != View.VISIBLE);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertFalse(list.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(CloudStoreManager.getInstance().allStickers.isEmpty());
        assertFalse(app.getFileStreamPath("sticker.json").exists());
    }
}
