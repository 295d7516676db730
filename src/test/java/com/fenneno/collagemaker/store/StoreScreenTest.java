package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.HomeScreenTest;
import com.fenneno.collagemaker.activity.MainActivity;
import com.fenneno.collagemaker.activity.PickerActivity;
import com.fenneno.collagemaker.fragment.commonfragment.UnLockFragment;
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
import unnamed.ToolFragmentE;
import unnamed.ToolFragmentF;

/** The store list, a sticker pack downloaded from it, the sticker tool's panel of that pack, and home's carousel of flagged packs. */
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

    /** The action button of a pack's card in home's carousel, paging the carousel until the card shows. */
    static TextView carouselButton(MainActivity home, String pack) {
        RecyclerView carousel = home.mRecyclerView;
        for (int page = 0; page < 3; page++) {
            for (int i = 0; i < carousel.getChildCount(); i++) {
                View card = carousel.getChildAt(i);
                if (pack.equals(((PackageDescriptor) card.getTag()).resolvedPackageId)) {
                    return ((MainActivity.ItemHolder) carousel.getChildViewHolder(card)).actionButton;
                }
            }
            carousel.scrollToPosition(carousel.getChildAdapterPosition(carousel.getChildAt(0)) + 1);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    /**
     * Home's carousel shows the flagged packs; a card (not its button) opens its pack's page over home,
     * with the pack's pictures, whose button downloads the pack; the card's button then uses it, and
     * a locked pack's button unlocks it.
     */
    @Test
    public void homeCarouselShowsTheFlaggedPacksWhoseButtonsDownloadUnlockAndUse() throws Exception {
        String card = ",\"type\":1,\"showInstagram\":true,\"baseURL\":\"collagemaker/sticker/cute/\",\"count\":2,\"salePage\":{"
                + "\"sampleImages\":[\"package/1.png\",\"package/2.png\"],\"sampleImageSizes\":[\"{8,8}\",\"{8,8}\"],\"textMap\":{\"en\":";
        write("collagemaker/sticker.json", new String(java.nio.file.Files.readAllBytes(new File(folder.getRoot(), "collagemaker/sticker.json").toPath()))
                .replace("]}", ",{\"packageID\":\"com.test.sticker.hearts\"" + card + "\"Hearts\"}}},"
                        + "{\"packageID\":\"com.test.sticker.stars\",\"activeType\":1" + card + "\"Stars\"}}}]}"));
        final MainActivity home = HomeScreenTest.start();
        waitFor(() -> home.items.size() == 2);
        // the two flagged packs, not the unflagged sticker and background packs
        assertEquals("hearts", home.items.get(0).resolvedPackageId);
        assertEquals("stars", home.items.get(1).resolvedPackageId);

        TextView download = carouselButton(home, "hearts");
        assertEquals(app.getString(R.string.ee), download.getText().toString());
        home.mRecyclerView.findContainingItemView(download).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        final ToolFragmentE page = (ToolFragmentE) FragmentFactory.findFragment(home, ToolFragmentE.class);
        assertTrue(page != null && page.getView().isShown());
        assertEquals(home.items.get(0), page.storeBean);
        // its banner, its text, then its two pictures
        assertEquals(4, page.recyclerView.getAdapter().getItemCount());
        assertEquals(R.id.a3o, page.downloadButton.getId());
        page.downloadButton.performClick();
        waitFor(() -> page.downloadButton.getId() == R.id.a3q);
        assertTrue(StoreUtils.isDownloaded(home.items.get(0)));
        page.getView().findViewById(R.id.a3f).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        TextView use = carouselButton(home, "hearts");
        assertEquals(R.id.a3q, use.getId());
        assertEquals(app.getString(R.string.pb), use.getText().toString());
        use.performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("EXTRA_KEY_MODE", 0));

        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        TextView unlock = carouselButton(home, "stars");
        assertEquals(R.id.a3p, unlock.getId());
        unlock.performClick();
        ShadowLooper.idleMainLooper();
        UnLockFragment unlockScreen = (UnLockFragment) FragmentFactory.findFragment(home, UnLockFragment.class);
        assertEquals(home.items.get(1), unlockScreen.storeBean);
    }
}
