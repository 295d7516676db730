/*
 * Covers the font-file picker and the image preview screen. Both refuse to start without the app's
 * signature, as the last test confirms, so the other two tests build each activity without
 * creating it. They then run by hand the work that follows the check: the font search runnable,
 * the folder browser fragment in a plain host, the picked-path result, and the Glide load with
 * tap-to-close. Files are made under Robolectric's external storage and cache directories, so each
 * test starts from its own empty tree.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.FileBrowserFragment;
import unnamed.FileItem;
import unnamed.FileLoadRunnable;
import unnamed.PhotoPrefs;
import unnamed.Strings;

/**
 * SelectFileActivity (pick a font file) and ImagePreviewActivity: both check the app's signature
 * first, so a test starts behind that check, with the parts the screen runs after it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickScreensTest {

    /**
     * Makes any missing parent folders, then an empty file. createNewFile returns false when the
     * name already exists, so making the same file twice in one test fails the assertion.
     */
    private static File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Keeps the items' order, so each list assertion checks both which entries are present and
     * their order.
     */
    private static List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void selectFileListsBrowsesAndPicksAFont() throws Exception {
        // Tree under external storage: Fonts/Bold/Heavy.OTF, Fonts/light.ttf, Fonts/notes.txt and
        // .hidden/secret.ttf. The expected search finds an upper-case .OTF in a subfolder, and
        // skips the .txt file and the font under the dot-folder.
        File root = Environment.getExternalStorageDirectory();
        File fonts = new File(root, "Fonts");
        File bold = touch(new File(fonts, "Bold"), "Heavy.OTF");
        File light = touch(fonts, "light.ttf");
        touch(fonts, "notes.txt");
        touch(new File(root, ".hidden"), "secret.ttf");

        // the screen's own search for fonts, as its onCreate starts it
        SelectFileActivity screen = Robolectric.buildActivity(SelectFileActivity.class).get();
        // The runnable runs directly on the test thread. Idling the main looper then lets any work
        // it posted back land before fileList is read.
        new FileLoadRunnable(screen).run();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Heavy.OTF", "light.ttf"), names(screen.fileList));

        // the folder browser that its button opens: folders first, then fonts; a folder click goes in
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The fragment goes into a container with the id R.id.mr inside a plain AppCompatActivity,
        // which has no signature check to stop it.
        container.setId(R.id.mr);
        host.setContentView(container);
        FileBrowserFragment browser = new FileBrowserFragment();
        // currentPath is set before commitNow, so the first listing is of Fonts. The listing puts
        // the folder "Bold" before the font and leaves out notes.txt.
        browser.currentPath = fonts.getAbsolutePath();
        host.getSupportFragmentManager().beginTransaction().add(R.id.mr, browser).commitNow();
        assertEquals(Arrays.asList("Bold", "light.ttf"), names(browser.items));
        RecyclerView list = (RecyclerView) browser.getView();
        // measure(0, 0) passes UNSPECIFIED specs. Laying out at 1000 by 1000 then gives the list
        // room to bind rows, so position 0, the Bold folder, has a view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(bold.getParent(), browser.currentPath);
        assertEquals(Arrays.asList("Heavy.OTF"), names(browser.items));

        // a picked font is the result, and its folder is remembered for the next import
        screen.finishWithPath(light.getAbsolutePath());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(fonts.getAbsolutePath(), PhotoPrefs.getPreferences(screen).getString("ImportFontDirPath", null));
        assertTrue(screen.isFinishing());
    }

    /** The feedback screen's photo, opened as its image slot opens it; the preview's work after its check. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewShowsThePhotoAndATapClosesIt() throws Exception {
        // A 120 by 80 solid red PNG in the cache directory. Its 1.5 aspect ratio and its centre
        // colour are what the preview is checked against.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extra's key comes from Strings.get. The read below uses Strings.decode with the same
        // arguments, and the test depends on both giving the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra(Strings.get("", ""), photo.getAbsolutePath());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).get();
        preview.setContentView(R.layout.a7);
        preview.previewImage = preview.findViewById(R.id.xr);
        // String.valueOf turns a missing extra into the text "null" rather than a null reference.
        preview.imagePath = String.valueOf(preview.getIntent().getStringExtra(Strings.decode("", "")));
        View screen = preview.getWindow().getDecorView();
        // Gives the image view a real 480 by 800 size. Glide waits for a target view's size before
        // it starts a request.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Glide.with(preview).load(preview.imagePath).fitCenter()
                .transition(new DrawableTransitionOptions().crossFade()).into(preview.previewImage);
        // Glide decodes off the main thread. This polls at most 100 times, 20 ms apart (about 2
        // s), idling the main looper each time so the finished drawable is delivered.
        for (int i = 0; i < 100 && preview.previewImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // the photo fades in over the placeholder: the last layer is the photo
        Bitmap shown = ((BitmapDrawable) ((TransitionDrawable) preview.previewImage.getDrawable()).getDrawable(1)).getBitmap();
        // fitCenter keeps the shape, so 120/80 = 1.5 must survive within 0.05 whatever size the
        // bitmap was decoded at.
        assertEquals(120 / 80f, shown.getWidth() / (float) shown.getHeight(), 0.05f);
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // A single ACTION_DOWN at (10, 10) is enough to start finishing the screen.
        preview.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewAndFileScreensStayBehindTheSignatureCheck() {
        // setup() runs the full lifecycle. The test build does not carry the app's signature, so
        // each onCreate must throw SecurityException before fail is reached.
        for (Class<? extends Activity> screen : Arrays.asList(ImagePreviewActivity.class, SelectFileActivity.class)) {
            try {
                Robolectric.buildActivity(screen).setup();
                fail(screen.getSimpleName() + " opened without the app's signature");
            } catch (SecurityException expected) {
                // an unsigned build is refused, as the check wants
            }
        }
    }
}
