package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.AppStart;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.EditorToolsTest;
import com.fenneno.collagemaker.activity.GridEditorTest;
import com.fenneno.collagemaker.activity.HomeScreenTest;
import com.fenneno.collagemaker.activity.MainActivity;
import com.fenneno.collagemaker.activity.PickerActivity;
import com.fenneno.collagemaker.fragment.commonfragment.UnLockFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageFilterFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment;
import com.fenneno.collagemaker.view.HeaderGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AdDisplayHost;
import unnamed.CloudStickerPanel;
import unnamed.CloudStoreManager;
import unnamed.ExportFragment;
import unnamed.StickerPagerAdapter;
import unnamed.FragmentFactory;
import unnamed.PackageDescriptor;
import unnamed.StoreUtils;
import unnamed.ToolFragmentA;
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

    /**
     * From the app's start with a pack of two filters served (the second's lookup image swaps red and
     * blue): the Filter tool's strip lists the pack's filters after the 20 built-in looks, with their
     * own thumbs; the first, whose file is not served, shows the fail mark; the second, tapped once, downloads, is chosen, and applied turns the red photo blue
     * in the saved JPEG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void packFilterTappedOnceDownloadsAndIsApplied() throws Exception {
        write("collagemaker/filter.json", "{\"version\":1,\"items\":[{\"packageID\":\"com.test.filter_mono\",\"baseURL\":"
                + "\"collagemaker/filter/mono/\",\"packageURL\":\"mono\",\"count\":2,\"color\":\"#808080\",\"tag\":\"M\",\"showInTab\":true}]}");
        int[] swap = new int[512 * 512];
        for (int i = 0; i < swap.length; i++) {
            int x = i % 512, y = i / 512;
            swap[i] = Color.rgb((y / 64 * 8 + x / 64) * 255 / 63, y % 64 * 255 / 63, x % 64 * 255 / 63);
        }
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        Bitmap[] files = {Bitmap.createBitmap(swap, 512, 512, Bitmap.Config.ARGB_8888), green, green};
        String[] names = {"mono2.png", "thumb1.jpg", "thumb2.jpg"};
        new File(folder.getRoot(), "collagemaker/filter/mono").mkdirs();
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "collagemaker/filter/mono/" + names[i]))) {
                files[i].compress(i == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        List<String> photos = AppStart.photos(Color.RED);
        MainActivity home = AppStart.home();
        waitFor(() -> CloudStoreManager.getInstance().visibleFilters.size() == 1);
        EditActivity edit = (EditActivity) AppStart.open(home, R.id.f4, photos.get(0));
        ImageFilterFragment filter = EditorToolsTest.filters(edit);
        // the first's file is not served (404): its thumb shows the fail mark, and a toast says why
        EditorToolsTest.tapFilter(edit, filter, 20);
        View failed = filter.filterRecycler.findViewHolderForAdapterPosition(20).itemView;
        waitFor(() -> failed.findViewById(R.id.p1).isShown());
        assertFalse(failed.findViewById(R.id.p0).isShown());
        assertEquals(app.getString(R.string.cc), ShadowToast.getTextOfLatestToast());
        EditorToolsTest.tapFilter(edit, filter, 21);
        waitFor(() -> filter.currentFilterIndex == 21);
        for (int i = 20; i < 22; i++) {
            ImageView thumb = filter.filterRecycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.m5);
            waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
            EditorToolsTest.assertColor(0, 255, 0, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(4, 4));
        }
        EditorToolsTest.tap(edit, filter.getView().findViewById(R.id.eh));
        EditorToolsTest.settle();
        Bitmap saved = BitmapFactory.decodeFile(GridEditorTest.saveToResult(edit).savedPath);
        assertEquals(Color.BLUE, GridEditorTest.near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        AppStart.close();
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
        // its banner, its text with the pack's count, then its two pictures
        assertEquals(4, page.recyclerView.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.no, 2), ((TextView) page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.a40)).getText().toString());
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

    /**
     * From the app's start, a background pack in home's carousel: its button downloads the pack and turns
     * to Use, which opens the gallery; the buttons took only sticker packs and threw on any other pack.
     */
    @Test
    public void homeCarouselDownloadsAndUsesABackgroundPack() throws Exception {
        write("collagemaker/bg.json", "{\"version\":1,\"items\":[{\"packageID\":\"com.test.bg_dots\",\"showInstagram\":true,"
                + "\"baseURL\":\"collagemaker/bg/dots/\",\"packageURL\":\"package.zip\",\"count\":2,"
                + "\"salePage\":{\"textMap\":{\"en\":\"Dots\"}}}]}");
        final MainActivity home = AppStart.home();
        waitFor(() -> home.items.size() == 1);
        TextView download = carouselButton(home, "bg_dots");
        assertEquals(R.id.a3o, download.getId());
        download.performClick();
        waitFor(() -> carouselButton(home, "bg_dots").getId() == R.id.a3q);
        assertTrue(StoreUtils.isDownloaded(home.items.get(0)));
        TextView use = carouselButton(home, "bg_dots");
        assertEquals(app.getString(R.string.pb), use.getText().toString());
        use.performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("EXTRA_KEY_MODE", 0));
        AppStart.close();
    }

    /**
     * From the app's start, a background pack whose sale page has a title but no sample images: the
     * background tool's Store lists it, and its page has only the text row (with the pack's count),
     * which binds as text; typed as the first image row, it read image 0 of no images and threw.
     */
    @Test
    public void backgroundPackPageWithoutSampleImagesShowsOnlyItsTextRow() throws Exception {
        write("collagemaker/bg.json", "{\"version\":1,\"items\":[{\"packageID\":\"com.test.bg_dots\","
                + "\"baseURL\":\"collagemaker/bg/dots/\",\"packageURL\":\"package.zip\",\"count\":2,"
                + "\"salePage\":{\"textMap\":{\"en\":\"Dots\"}}}]}");
        List<String> photos = AppStart.photos(Color.RED, Color.BLUE);
        MainActivity home = AppStart.home();
        waitFor(() -> !CloudStoreManager.getInstance().bgItems.isEmpty());
        EditActivity edit = (EditActivity) AppStart.open(home, R.id.ev, photos.toArray(new String[0]));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        edit.mEditToolsMenu.findViewById(R.id.ek).performClick();
        waitFor(() -> FragmentFactory.findFragment(edit, ImageBgListFragment.class) != null);
        // the background list's first entry is Store; its list has the pro banner, a spacer, then the pack
        ImageBgListFragment backgrounds = (ImageBgListFragment) FragmentFactory.findFragment(edit, ImageBgListFragment.class);
        EditorToolsTest.tap(edit, backgrounds.mRecyclerView.getLayoutManager().findViewByPosition(0));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView rows = ((ExportFragment) FragmentFactory.findFragment(edit, ExportFragment.class)).recyclerView;
        View row = rows.getChildAt(2);
        assertEquals("bg_dots", ((PackageDescriptor) row.getTag()).resolvedPackageId);
        row.performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        ToolFragmentA page = (ToolFragmentA) FragmentFactory.findFragment(edit, ToolFragmentA.class);
        assertEquals(row.getTag(), page.storeBean);
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.no, 2), ((TextView) page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a40)).getText().toString());
        AppStart.close();
    }
}
