/*
 * Shows one image full screen and closes on a back press or on any touch-down. onCreate first runs
 * a signature check and calls SignatureChecker.fail when it does not pass. It then looks up the
 * preview view and reads an image path from the launching intent. When that path is non-empty,
 * Glide loads it fitted to center with a cross-fade. Both exits use finishAfterTransition, so a
 * shared-element transition used to open the screen runs in reverse.
 */
package com.fenneno.collagemaker.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.text.Charsets;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.SignatureChecker;
import kotlin.random.Random;
import unnamed.SignatureChecker;
import unnamed.Strings;

public final class ImagePreviewActivity extends BaseActivity {
    public AppCompatImageView previewImage;
    /**
     * Starts as an empty string and is replaced in onCreate with the text of the intent extra.
     */
    public String imagePath = "";

    @Override
    public String getScreenName() {
        return Strings.decode("", "");
    }

    @Override
    public void onBackPressed() {
        int level = Build.VERSION.SDK_INT;
        finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a7);
        // Compare a slice of the app signature with the expected bytes; fail on mismatch
        try {
            String signature = SignatureChecker.readSignature(this).substring(848, 879);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // The clock's parity picks the check: an even millisecond count compares a
            // random-length prefix, and an odd one compares the whole arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Check only a random-length prefix
                Random random = SignatureChecker.random;
                int half = actual.length / 2;
                int index = 0;
                // nextInt excludes its upper bound, so for a 31-byte slice half is 15, last falls
                // in 0..14, and between 1 and 15 leading bytes are compared.
                int last = random.nextInt(0, half);
                int result;
                while (true) {
                    if (index > last) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                // result is 134217728, equal to 0x8000000, only when the loop ran past last
                // without a mismatch. The XOR is therefore zero only for a full prefix match; a
                // mismatch leaves 16 and fails.
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }
        SignatureChecker.check(this);
        View findViewById = findViewById(R.id.xr);
        this.previewImage = (AppCompatImageView) findViewById;
        Strings.decode("", "");
        // The extra is stored in imagePath before the emptiness test, so the field holds its text
        // even when nothing is loaded.
        if (!TextUtils.isEmpty(this.imagePath = String.valueOf(getIntent().getStringExtra(Strings.decode("", ""))))) {
            RequestBuilder<Drawable> apply = com.bumptech.glide.Glide.with(this).load(this.imagePath).fitCenter();
            DrawableTransitionOptions thumbnailBuilder = new DrawableTransitionOptions();
            thumbnailBuilder.crossFade();
            RequestBuilder<Drawable> requestBuilder2 = apply.transition(thumbnailBuilder);
            requestBuilder2.into(this.previewImage);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so the screen closes on the first finger contact; the event is
        // still passed to the superclass.
        if (motionEvent != null && motionEvent.getAction() == 0) {
            int level = Build.VERSION.SDK_INT;
            finishAfterTransition();
        }
        return super.onTouchEvent(motionEvent);
    }
}
