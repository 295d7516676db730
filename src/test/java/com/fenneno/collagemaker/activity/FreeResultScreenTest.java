package com.fenneno.collagemaker.activity;

import static com.fenneno.collagemaker.activity.FreeStyleScreenTest.canvasWith;
import static com.fenneno.collagemaker.activity.FreeStyleScreenTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.BackgroundTaskRunner;
import unnamed.FreeSaveManager;
import unnamed.ImageResultPresenter;
import unnamed.PhotoPrefs;
import unnamed.PhotoUtils;
import unnamed.ShareAdapter;

/**
 * The scrapbook's result screen behind its signature check (its onCreate checks after laying out): the test
 * binds its layout and joins its share list and save as onCreate does, with the canvas size the editor knows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeResultScreenTest {

    @Test
    public void resultSavesTheCanvasShowsItAndSharesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, Pictures lies on the external storage that the file provider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            // The collage was left on a pattern background with none chosen, so the canvas keeps the built-in one: an
            // android.resource:// URI whose last dot lies before its last '/', which the save logs by name.
            PhotoPrefs.setBackgroundMode(RuntimeEnvironment.getApplication(), 16, false);
            FreeStyleActivity editor = canvasWith(photo("blue.jpg", Color.BLUE, 400, 300));
            int w = editor.collageLayout.container.getLayoutParams().width, h = editor.collageLayout.container.getLayoutParams().height;

            FreeResultActivity result = Robolectric.buildActivity(FreeResultActivity.class).get();
            View root = LayoutInflater.from(result).inflate(R.layout.aa, new FrameLayout(result), false);
            new FreeResultActivity_ViewBinding(result, root);
            result.presenter = new ImageResultPresenter();
            result.presenter.attachView(result);
            result.mShareRecyclerView.setLayoutManager(new LinearLayoutManager(result, 0, false));
            result.mShareAdapter = new ShareAdapter(result);
            result.mShareRecyclerView.setAdapter(result.mShareAdapter);
            result.mSaveManager = new FreeSaveManager(result, w, h, result);
            result.mSaveManager.saveWidth = 9;
            result.mSaveManager.saveSize = PhotoUtils.SAVE_SIZES[9];
            Thread save = new Thread(new BackgroundTaskRunner(result.mSaveManager, 1));
            save.start();
            save.join();
            ShadowLooper.idleMainLooper();

            // Shown: the saved JPEG is the canvas at the chosen size, and the thumbnail takes its shape.
            assertNotNull(result.mImagePath);
            Bitmap saved = BitmapFactory.decodeFile(result.mImagePath);
            assertEquals(PhotoUtils.SAVE_SIZES[9], saved.getWidth());
            assertEquals(saved.getWidth() * h / w, saved.getHeight(), 1);
            FreeToolsTest.near(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
            assertEquals(result.mImageThumbnail.getLayoutParams().height * saved.getWidth() / saved.getHeight(),
                    result.mImageThumbnail.getLayoutParams().width, 2);

            // Shared: the share list's "more" item sends the saved file.
            RecyclerView list = result.mShareRecyclerView;
            ShareAdapter.ShareHolder more = GridEditorTest.moreShareItem(list);
            assertNotNull(more);
            while (shadowOf(result).getNextStartedActivity() != null) {
                // what the canvas started before
            }
            result.onItemClick(list, more, more.getAdapterPosition(), more.itemView);
            Intent share = shadowOf(result).getNextStartedActivity();
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(share.toString(), Intent.ACTION_SEND, share.getAction());
            assertTrue(uri.toString(), uri.toString().endsWith(new File(result.mImagePath).getName()));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
