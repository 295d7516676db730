package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.MainActivity;
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment;
import com.fenneno.collagemaker.view.HeaderGridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AdDisplayHost;
import unnamed.CloudStickerPanel;
import unnamed.CloudStoreManager;
import unnamed.StickerPagerAdapter;
import unnamed.FragmentFactory;
import unnamed.PackageDescriptor;
import unnamed.StoreUtils;
import unnamed.ToolFragmentF;

/** The store list, a sticker pack downloaded from it, and the sticker tool's panel of that pack. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreenTest extends StoreServerSetup {
    @Test
    public void listShowsAndDownloadedPackJoinsTheStickerPanel() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final CloudStoreManager store = CloudStoreManager.getInstance();
        waitFor(() -> !store.allStickers.isEmpty());
        final PackageDescriptor pack = store.allStickers.get(0);
        assertEquals("cute", pack.resolvedPackageId);
        assertFalse(StoreUtils.isDownloaded(pack));
        assertFalse(store.visibleStickers.contains(pack));

        StoreActivity storeScreen = Robolectric.buildActivity(StoreActivity.class,
                new Intent(app, StoreActivity.class).putExtra("EXTRA_KEY_STORE_TAB", 0)).setup().get();
        ToolFragmentF list = (ToolFragmentF) FragmentFactory.findFragment(storeScreen, ToolFragmentF.class);
        assertNotNull(list);
        RecyclerView rows = list.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View download = rows.findViewById(R.id.a3o);
        assertNotNull(download);
        assertEquals(pack, download.getTag());

        download.performClick();
        waitFor(() -> StoreUtils.isDownloaded(pack));
        waitFor(() -> store.visibleStickers.contains(pack));
        assertTrue(new File(unnamed.PathUtil.getStickerFolder("cute"), "2.png").length() > 0);
        // the sticker tool gets a tab for the pack, whose panel lists the pack's stickers
        new StickerFragment().reloadStickerPanels();
        int tab = AdDisplayHost.tabKeys.indexOf("cute");
        final CloudStickerPanel panel = (CloudStickerPanel) new StickerPagerAdapter(storeScreen.getSupportFragmentManager(), 0).getItem(tab);
        panel.mPanelContext = storeScreen;
        panel.gridView = new HeaderGridView(storeScreen);
        panel.initCloudStickerModel(null);
        waitFor(() -> panel.gridView.getAdapter() != null);
        assertEquals(2, panel.gridView.getAdapter().getCount());

        // no network: the download button only tells so
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        download.setId(R.id.a3o);
        download.performClick();
        assertEquals(app.getString(R.string.jj), ShadowToast.getTextOfLatestToast());
    }
}
