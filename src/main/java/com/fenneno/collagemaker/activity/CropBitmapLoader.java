/*
 * Loads the crop source bitmap off the main thread and hands it to the activity's crop view. run()
 * frees any earlier bitmap, picks a pixel bound from the screen size and calls loadCropBitmap,
 * halving the bound after each OutOfMemoryError. The result is stored in the activity's
 * sourceBitmap, and all view work is posted through messageHandler. On failure a toast is shown
 * and the crop is cancelled. Nothing is loaded or posted once the activity's destroyed flag is
 * set.
 */
package com.fenneno.collagemaker.activity;

import android.graphics.Bitmap;
import android.view.View;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.Logger2;
import unnamed.DensityUtils;
import unnamed.Strings;

public class CropBitmapLoader implements Runnable {
    public final CropActivity cropActivity;

    public CropBitmapLoader(CropActivity activity) {
        cropActivity = activity;
    }

    @Override
    public void run() {
        if (!cropActivity.destroyed) {
            if (BitmapUtils.isValid(cropActivity.sourceBitmap)) {
                // The previous bitmap is recycled first, so the old and new images are not held in
                // memory together.
                cropActivity.sourceBitmap.recycle();
                cropActivity.sourceBitmap = null;
            }
            // The bound is the larger of screen width and screen height minus 126 dp. For example,
            // 1080 x 2340 px at density 3 gives max(1080, 2340 - 378) = 1962 px.
            int imageMaxSize = Math.max(DensityUtils.getScreenWidth(cropActivity), DensityUtils.getScreenHeight(cropActivity) - DensityUtils.dpToPx(cropActivity, 42.0f * 3));
            Logger2.log(CropActivity.LOG_TAG, Strings.decode("", ""));
            boolean loadFailed = false;
            boolean outOfMemory = false;
            int retryCount = 0;
            // After an OutOfMemoryError the size is halved and loading retried, at most three times
            while (true) {
                // A bound of zero or less fails without trying to load.
                if (imageMaxSize <= 0) {
                    loadFailed = true;
                    break;
                }
                Bitmap crop = null;
                try {
                    crop = cropActivity.loadCropBitmap(imageMaxSize);
                    if (crop != null) {
                        cropActivity.sourceBitmap = crop;
                        break;
                    }
                } catch (OutOfMemoryError e) {
                    outOfMemory = true;
                }

                // outOfMemory is never reset, so after one OOM a later null result is also counted
                // as a retry. Trace: 1962 fails, then 981 fails, then 490 fails; retryCount
                // reaches 3 and the loop ends with loadFailed true.
                if (crop == null || outOfMemory) {
                    retryCount++;
                    imageMaxSize /= 2;
                }
                // A null result with no OOM stops at once with loadFailed false. The validity
                // check below still treats that as a failure.
                if (!outOfMemory || retryCount >= 3) {
                    loadFailed = outOfMemory;
                    break;
                }
            }
            Logger2.log(CropActivity.LOG_TAG, Strings.decode("", "") + loadFailed + Strings.decode("", "") + BitmapUtils.isValid(cropActivity.sourceBitmap));
            if (!BitmapUtils.isValid(cropActivity.sourceBitmap) || loadFailed) {
                cropActivity.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToastOnUiThread(cropActivity, cropActivity.getString(R.string.k1));
                        cropActivity.cancelCrop();
                    }
                });
                return;
            }
        }
        if (!cropActivity.destroyed) {
            cropActivity.messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This is checked again because the runnable runs later on the main thread.
                    if (BitmapUtils.isValid(cropActivity.sourceBitmap)) {
                        cropActivity.cropImageView.setImageBitmap(cropActivity.sourceBitmap);
                        cropActivity.cropImageView.initBitmap(cropActivity.sourceBitmap, true);
                        Logger2.log(Strings.decode("", ""), Strings.decode("", ""));
                        cropActivity.applyAspectRatio(0, 0);
                        if (cropActivity.loadingView != null && cropActivity.loadingView.getVisibility() == View.VISIBLE) {
                            cropActivity.loadingView.setVisibility(View.GONE);
                        }
                    } else {
                        Logger2.log(Strings.decode("", ""), Strings.decode("", ""));
                        AppUtils.showToastOnUiThread(cropActivity, cropActivity.getString(R.string.k1));
                        cropActivity.cancelCrop();
                    }
                }
            });
        }
    }
}
