package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import butterknife.internal.ClickDebounce;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photoeditor.photocollage.fotogrid.photogrid.R;
import storeserver.StoreServer;
import unnamed.CloudStoreManager;
import unnamed.ColorPalette;
import unnamed.FragmentFactory;
import unnamed.PackageDescriptor;
import unnamed.PermissionConstants;
import unnamed.StoreUtils;
import unnamed.ToolFragmentF;

/** The store against the replacement store server (stubs/storeserver) serving files made here. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private StoreServer server;

    private void write(String path, String text) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void serve() throws IOException {
        write("collagemaker/update_config.json", "{\"sticker\":1,\"bg\":1,\"filter\":1,\"frame\":1,\"layout\":1}");
        write("collagemaker/sticker.json", "{\"version\":1,\"items\":[{\"packageID\":\"com.test.sticker.cute\","
                + "\"baseURL\":\"collagemaker/sticker/cute/\",\"packageURL\":\"package.zip\",\"count\":2,"
                + "\"salePage\":{\"titleColor\":\"#FF4081\",\"packageSize\":\"1 KB\",\"titleMap\":{\"en\":\"Cute\"}}}]}");
        write("collagemaker/sticker/cute/package/info.json", "{\"tattooItemsURL\":[\"1.png\",\"2.png\"]}");
        for (int i = 1; i <= 2; i++) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 1 ? 0xFFFF0000 : 0xFF00FF00);
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "collagemaker/sticker/cute/package/" + i + ".png"))) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        server = new StoreServer(folder.getRoot(), 0).start();
        ColorPalette.storeBaseUrl = server.url();
        CloudStoreManager.instance = null;
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
    }

    @After
    public void stop() {
        server.stop();
        ColorPalette.storeBaseUrl = "";
        CloudStoreManager.instance = null;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Before
    public void freshSession() {
        ClickDebounce.reset();
    }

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

        // no network: the download button only tells so
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        download.setId(R.id.a3o);
        download.performClick();
        assertEquals(app.getString(R.string.jj), ShadowToast.getTextOfLatestToast());
    }
}
