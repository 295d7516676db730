/*
 * Starts a local store server over a temporary folder holding the store's index JSON files and
 * pack files, and points the app's store base URL at it before each test. Subclasses add or
 * overwrite served files with write and pack before the code under test fetches them, and poll
 * asynchronous results with waitFor. The CloudStoreManager singleton is cleared both before and
 * after each test, so no test reuses a manager loaded from another test's server; stop also puts
 * the saved base URL back.
 */
package com.fenneno.collagemaker.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import butterknife.internal.ClickDebounce;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import storeserver.StoreServer;
import unnamed.CloudStoreManager;
import unnamed.ColorPalette;
import unnamed.PermissionConstants;

/** The store against the replacement store server (stubs/storeserver) serving files made here: a sticker, a background and a template pack. */
public abstract class StoreServerSetup {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final Application app = RuntimeEnvironment.getApplication();
    StoreServer server;
    /**
     * Read when the test instance is built, before serve replaces the URL, so stop can restore the
     * value the app had.
     */
    final String noStore = ColorPalette.storeBaseUrl;

    /**
     * Paths are relative to the folder root, which is also the server's root, so a path given here
     * is the path the app requests; missing parent folders are made and an existing file is
     * overwritten, which lets a test replace an index that serve already wrote.
     */
    void write(String path, String text) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A pack folder: info.json and two small PNGs. */
    void pack(String dir, String info) throws IOException {
        write(dir + "info.json", info);
        for (int i = 1; i <= 2; i++) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), dir + i + ".png"))) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Before
    public void serve() throws IOException {
        write("collagemaker/update_config.json", "{\"sticker\":1,\"bg\":1,\"filter\":1,\"frame\":1,\"layout\":1}");
        write("collagemaker/sticker.json", "{\"version\":1,\"items\":[{\"packageID\":\"com.test.sticker.cute\","
                + "\"baseURL\":\"collagemaker/sticker/cute/\",\"packageURL\":\"package.zip\",\"count\":2,"
                + "\"salePage\":{\"titleColor\":\"#FF4081\",\"packageSize\":\"1 KB\",\"titleMap\":{\"en\":\"Cute\"}}}]}");
        // This info names the two images the loop below writes, red for 1.png and green for 2.png,
        // so the pack's stickers can be told apart.
        write("collagemaker/sticker/cute/package/info.json", "{\"tattooItemsURL\":[\"1.png\",\"2.png\"]}");
        for (int i = 1; i <= 2; i++) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 1 ? 0xFFFF0000 : 0xFF00FF00);
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "collagemaker/sticker/cute/package/" + i + ".png"))) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        pack("collagemaker/bg/dots/package/", "[\"1.png\",\"2.png\"]");
        write("collagemaker/bg.json", "{\"version\":1,\"items\":[{\"packageID\":\"com.test.bg_dots\","
                + "\"baseURL\":\"collagemaker/bg/dots/\",\"packageURL\":\"package.zip\",\"count\":2}]}");
        pack("collagemaker/template/party/", "[\"1.png\",\"2.png\"]");
        // Unlike the sticker and background indexes, the template index has no baseURL and gives a
        // full packageURL; its category tree puts the one pack under Cards and then Party.
        write("collagemaker/template.json", "{\"version\":1,\"items\":[{\"packageID\":\"com.test.frame_party\","
                + "\"packageURL\":\"collagemaker/template/party.zip\",\"iconSize\":\"600*800\"}],"
                + "\"category\":[{\"titleMap\":{\"en\":\"Cards\"},\"childCategory\":[{\"titleMap\":{\"en\":\"Party\"},"
                + "\"packageIDs\":[\"com.test.frame_party\"]}]}]}");
        // Port 0 is passed and the URL is read back from the started server instead of being built
        // from a fixed port.
        server = new StoreServer(folder.getRoot(), 0).start();
        ColorPalette.storeBaseUrl = server.url();
        // Cleared after the URL change, so the next getInstance in a test does not return a
        // manager built in an earlier test.
        CloudStoreManager.instance = null;
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
    }

    @After
    public void stop() {
        server.stop();
        ColorPalette.storeBaseUrl = noStore;
        CloudStoreManager.instance = null;
    }

    /**
     * Polls at most 200 times with a 50 ms sleep, about 10 seconds, idling the main looper after
     * each sleep so posted callbacks and download results can run; the condition is checked once
     * more at the end so a timeout fails the test.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Before
    public void freshSession() {
        // Clears the debounce state that the static reset call holds, so taps in this test are not
        // judged against taps from the test before.
        ClickDebounce.reset();
    }
}
