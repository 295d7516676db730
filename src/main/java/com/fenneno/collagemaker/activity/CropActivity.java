/*
 * Lets the user pick an aspect ratio for one picture and writes the chosen crop back to whichever
 * item is selected in the editor session. onCreate checks the app signature, wires up the views,
 * shows the loading view and starts a CropBitmapLoader thread. Each ratio tap reaches
 * applyAspectRatio through onRatioSelected: the first call starts the CropController's background
 * job, and later calls rebuild its crop rectangle. The handler clears busy and hides the loading
 * view when it gets message 8196. finishWithResult or cancelCrop then hands the result back, and
 * both sourceBitmap and the controller's highlight are released before the activity goes away.
 */
package com.fenneno.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.crop.CropImageView;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.SignatureChecker;
import unnamed.CropFilter;
import unnamed.Strings;
import unnamed.SignatureChecker;
import unnamed.GpuFilter;
import unnamed.UriUtil;
import unnamed.CropHighlight;
import unnamed.EditorSession;
import unnamed.SpaceItemDecoration;
import unnamed.CustomStickerItem;
import unnamed.AspectRatioAdapter;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewClickListener2;
import unnamed.ViewClickListener;
import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.CropLoadCallback;
import unnamed.CropController;
import unnamed.BitmapUtils;
import unnamed.FreeItem;
import unnamed.GridImageItem;
import kotlin.text.Charsets;
import unnamed.Logger2;

/**
 * Serves as the AspectRatioAdapter's listener, because onCreate assigns this instance to the
 * adapter's listener field.
 */
public class CropActivity extends BaseActivity implements AspectRatioAdapter.OnRatioSelectedListener {
    /**
     * Used as the tag for every log call here and returned from getTag.
     */
    public static final String LOG_TAG = Strings.decrypt("", "");
    public CropImageView cropImageView;
    public CropController cropper;
    /**
     * Set only by loadCropBitmap, and only when the launching intent carries a float array of
     * exactly nine values.
     */
    public Matrix intentMatrix;
    /**
     * Recycled and set to null in both finishWithResult and onDestroy, so nothing may read it
     * after either one runs.
     */
    public Bitmap sourceBitmap;
    public View loadingView = null;

    public Uri imageUri = null;
    public boolean freeStyleMode = false;
    public boolean gridMode = false;
    /**
     * While true, onKeyDown swallows the back key; handler message 8196 is the only place here
     * that sets it back to false.
     */
    public boolean busy = false;

    public boolean destroyed = false;
    /**
     * Messages are posted to this handler from elsewhere; onDestroy removes any pending message
     * 8197 from it.
     */
    public ActivityHandler messageHandler = new ActivityHandler(this);

    public class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityHandler(CropActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message is dropped once the activity reference has been cleared or the
            // activity is finishing, so no toast or view change reaches a dying screen.
            if (this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
                Activity activity;
                int messageRes;
                switch (msg.what) {
                    case 8192:
                        activity = CropActivity.this;
                        messageRes = R.string.mt;
                        break;
                    case 8193:
                        activity = CropActivity.this;
                        messageRes = R.string.dr;
                        break;
                    case 8195:
                        activity = CropActivity.this;
                        messageRes = R.string.ms;
                        break;
                    // Unlike the other cases, this one shows no toast: it hides the loading view
                    // and clears busy, which lets the back key work again.
                    case 8196: {
                        View view = CropActivity.this.loadingView;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        CropActivity.this.busy = false;
                        return;
                    }
                    default:
                        return;
                }
                // Reached only from cases 8192, 8193 and 8195, each of which picks a different
                // string resource for the toast.
                AppUtils.showToastOnUiThread(activity, activity.getString(messageRes));
            }
        }
    }

    /**
     * Starts loading the crop view on first use, otherwise recomputes the centred crop
     * rectangle for the selected aspect ratio.
     */
    public final void applyAspectRatio(int aspectX, int aspectY) {
        CropController controller = this.cropper;
        CropHighlight highlight = controller.highlight;
        // With no highlight yet, the crop view has not been built, so the ratio is only stored for
        // the background job to use.
        if (highlight == null) {
            controller.aspectX = aspectX;
            controller.aspectY = aspectY;
            Bitmap bitmap = this.sourceBitmap;
            // The started flag ensures the background job is launched at most once, even if
            // several ratios are tapped before loading finishes.
            if (!controller.started) {
                controller.started = true;
                controller.bitmap = bitmap;
                if (!((Activity) controller.context).isFinishing()) {
                    controller.context.getResources().getString(R.string.l5);
                    CropLoadCallback callback = new CropLoadCallback(controller);
                    Handler handler = controller.handler;
                    new Thread(controller.new BackgroundJob(callback, handler)).start();
                }
            }
        } else if (highlight != null) {
            Bitmap bitmap = controller.bitmap;
            // A fixed ratio equal to the current one is ignored. Free ratios (aspectX 0 or aspectY
            // -1) always rebuild, so tapping free again resets the rectangle.
            if (bitmap != null && !bitmap.isRecycled() && (aspectX == 0 || aspectY == -1
                    || aspectX * 1.0 / aspectY != controller.aspectX * 1.0 / controller.aspectY)) {
                controller.aspectX = aspectX;
                controller.aspectY = aspectY;
                int width = controller.bitmap.getWidth();
                int height = controller.bitmap.getHeight();
                Rect imageRect = new Rect(0, 0, width, height);
                int cropHeight = Math.min(width, height);
                CropImageView imageView = controller.imageView;
                float scale = imageView.getScale(imageView.getImageMatrix());
                int ratioX = controller.aspectX;
                int ratioY;
                int cropWidth;
                // Fits the largest box of the ratio inside the bitmap. For example, 16:9 on a
                // 4000x3000 bitmap gives cropHeight 4000*9/16 = 2250, which fits, so the box is
                // 4000x2250.
                if (ratioX != 0 && (ratioY = controller.aspectY) != 0) {
                    if (ratioX > ratioY) {
                        cropHeight = width * ratioY / ratioX;
                        if (cropHeight > height) {
                            cropWidth = height * ratioX / ratioY;
                            cropHeight = height;
                        } else {
                            cropWidth = width;
                        }
                    } else {
                        // For a tall ratio the full height is tried first. For example, 9:16 on a
                        // 4000x3000 bitmap gives cropWidth 27000/16 = 1687, which fits, so the box
                        // is 1687x3000.
                        cropWidth = height * ratioX / ratioY;
                        if (cropWidth <= width) {
                            cropHeight = height;
                        } else {
                            cropHeight = ratioY * width / ratioX;
                            cropWidth = width;
                        }
                    }
                } else {
                    // When either side of the ratio is zero, a square of the shorter side is used.
                    // The free-ratio block below overwrites it for 0:0.
                    cropWidth = cropHeight;
                }
                // Free ratio: leave a 40dp margin around the image
                if (ratioX == -1 && controller.aspectY == -1 || ratioX == 0 && controller.aspectY == 0) {
                    // Converts a 40dp screen margin back into bitmap pixels through the view
                    // scale. For example, width 4000, scale 0.25 and 40dp = 120px give
                    // floor((1000-120)/0.25) = 3520.
                    cropWidth = (int) Math.floor((width * scale - DensityUtils.dpToPx(controller.context, 40.0F)) / scale);
                    cropHeight = (int) Math.floor((height * scale - DensityUtils.dpToPx(controller.context, 40.0F)) / scale);
                }
                // A 1:1 ratio is forced square using the smaller side, in case integer rounding
                // left the two sides unequal.
                if (controller.aspectX == 1 && controller.aspectY == 1) {
                    cropHeight = Math.min(cropHeight, cropWidth);
                    cropWidth = cropHeight;
                }
                // Centres the box: the 1687x3000 box on a 4000x3000 bitmap gets left (4000-1687)/2
                // = 1156 and top 0.
                int left = (width - cropWidth) / 2;
                int top = (height - cropHeight) / 2;
                RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
                Matrix imageMatrix = controller.imageView.getImageMatrix();
                controller.imageView.setBitmap(controller.bitmap, true);
                CropHighlight currentHighlight = controller.highlight;
                // Only 0:0 is marked as a free ratio here. The last argument to setup is true
                // whenever both stored sides are non-zero, which includes -1:-1.
                currentHighlight.freeRatio = aspectX == 0 && aspectY == 0;
                currentHighlight.setup(imageMatrix, imageRect, cropRect, false, controller.aspectX != 0 && controller.aspectY != 0);
                controller.imageView.invalidate();
                controller.highlight.refresh();
                controller.highlight.focused = true;
            }
        }
    }

    /**
     * Returns null when decoding fails or memory runs out. Otherwise the decoded bitmap fits
     * within maxSize on both sides; an optional matrix from the intent is then applied, followed
     * by an optional GPU filter.
     */
    public final Bitmap loadCropBitmap(int maxSize) {
        Bitmap bitmap;
        try {
            bitmap = BitmapUtils.decodeSampled(this, maxSize, maxSize, this.imageUri);
            if (bitmap == null) {
                return null;
            }
            Logger2.debug(LOG_TAG, Strings.decrypt("", "") + maxSize + Strings.decrypt("", "") + bitmap.getWidth() + Strings.decrypt("", "") + bitmap.getHeight());
            float[] imageMatrixArray = getIntent().getFloatArrayExtra(Strings.decrypt("", ""));
            // Matrix.setValues reads a 3x3 matrix, so any array that does not hold exactly nine
            // values is skipped and the bitmap stays unchanged.
            if (imageMatrixArray != null && imageMatrixArray.length == 9) {
                this.intentMatrix = new Matrix();
                this.intentMatrix.setValues(imageMatrixArray);
                bitmap = BitmapUtils.applyMatrix(bitmap, this.intentMatrix, maxSize, maxSize);
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            return null;
        }
        // The GPU filter is applied only to a valid bitmap; its result replaces the bitmap that is
        // returned.
        if (BitmapUtils.isValid(bitmap)) {
            GpuFilter activeGpuFilter = (GpuFilter) getIntent().getParcelableExtra(Strings.decrypt("", ""));
            if (activeGpuFilter != null) {
                bitmap = activeGpuFilter.apply(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * A null filter, as sent by cancelCrop, leaves every editor item untouched but still releases
     * the bitmap and navigates back. Which item is updated depends on freeStyleMode and gridMode,
     * and freeStyleMode is checked first.
     */
    public final void finishWithResult(CropFilter resultCropFilter) {
        Logger2.debug(LOG_TAG, Strings.decrypt("", "") + this.freeStyleMode + Strings.decrypt("", "") + this.gridMode);
        if (this.freeStyleMode) {
            FreeItem selectedStickerItem = EditorSession.getSelectedFreeItem();
            if (!(selectedStickerItem == null || resultCropFilter == null)) {
                selectedStickerItem.filterHolder.cropFilter = resultCropFilter;
                selectedStickerItem.filterHolder.sizeChanged = true;
            }
        } else if (this.gridMode) {
            CustomStickerItem selectedStickerItem2 = EditorSession.getSelectedStickerItem();
            if (!(selectedStickerItem2 == null || resultCropFilter == null)) {
                selectedStickerItem2.cropFilter = resultCropFilter;
                selectedStickerItem2.changed = true;
                // In grid mode the item's strokes are dropped and its texture reloaded, because
                // drawings made on the old crop would no longer line up.
                selectedStickerItem2.strokes.clear();
                selectedStickerItem2.reloadTexture(true);
            }
        } else {
            GridImageItem selectedItem = EditorSession.getSelectedGridItem();
            if (!(selectedItem == null || resultCropFilter == null)) {
                selectedItem.cropFilter = resultCropFilter;
                selectedItem.changed = true;
            }
        }
        // The source bitmap is freed before navigating, so a later onDestroy finds it already
        // null.
        if (BitmapUtils.isValid(this.sourceBitmap)) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        Intent resultIntent = new Intent();
        // Uses the value of Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing editor activity on the
        // back stack is brought forward and not stacked again.
        resultIntent.setFlags(67108864);
        resultIntent.setClass(this, this.freeStyleMode ? FreeStyleActivity.class : EditActivity.class);
        resultIntent.putExtra(Strings.decrypt("", ""), true);
        resultIntent.putExtra(Strings.decrypt("", ""), this.gridMode);
        // The crop filter travels in the intent only outside grid mode; in grid mode it has
        // already been written onto the sticker item.
        if (!this.gridMode && resultCropFilter != null) {
            EditorSession.setCropChanged(true);
            resultIntent.putExtra(Strings.decrypt("", ""), resultCropFilter);
        }
        if (getIntent() != null) {
            Intent intent = getIntent();
            ArrayList<String> stringArrayList = intent.getStringArrayListExtra(Strings.decrypt("", ""));
            // The string list from the incoming intent is passed to UriUtil.validate and then
            // forwarded unchanged to the next screen.
            UriUtil.validate(stringArrayList);
            resultIntent.putStringArrayListExtra(Strings.decrypt("", ""), stringArrayList);
            resultIntent.putExtra(Strings.decrypt("", ""), intent.getStringExtra(Strings.decrypt("", "")));
        }
        // Free-style mode returns its result with RESULT_OK (-1) to the caller; the other modes
        // launch EditActivity directly.
        if (this.freeStyleMode) {
            setResult(-1, resultIntent);
        } else {
            startActivity(resultIntent);
        }
        finish();
    }

    @Override
    public void onRatioSelected(int aspectX, int aspectY) {
        applyAspectRatio(aspectX, aspectY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ci);
        // Verify the app signature; on even milliseconds only a random-length prefix is compared
        long modulus;
        try {
            // If the signature string has fewer than 1568 characters, substring throws, and the
            // catch below treats that as a failed check.
            String signature = SignatureChecker.getSignature(this).substring(1537, 1568);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            modulus = 2;
            long remainder = currentTimeMillis % modulus;
            int index = 0;
            // On even milliseconds, bytes are compared only from index 0 up to a random limit
            // below half the length. On odd milliseconds the whole arrays must be equal.
            if (remainder == 0L) {
                int limit = SignatureChecker.random.nextInt(0, actual.length / 2);
                int result;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                // The loop leaves 0x8000000 only when every compared byte matched, so the XOR is
                // zero only in that case; a mismatch leaves 16.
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
        try {
            // Checks a second range of the signature in the same way; it reuses modulus, which the
            // first block always sets before the code can reach this point.
            String signature = SignatureChecker.getSignature(this).substring(1306, 1337);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % modulus == 0L) {
                int limit = SignatureChecker.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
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
        findViewById(R.id.eq).setOnClickListener(new ViewClickListener(this, 0));
        findViewById(R.id.eh).setOnClickListener(new ViewClickListener2(this, 0));
        this.loadingView = findViewById(R.id.yf);
        RecyclerView cropRecyclerView = (RecyclerView) findViewById(R.id.iy);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the ratio choices scroll sideways,
        // spaced 15dp apart.
        cropRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        int padding = DensityUtils.dpToPx(getApplicationContext(), 15.0f);
        cropRecyclerView.addItemDecoration(new SpaceItemDecoration(padding, padding, padding));
        AspectRatioAdapter aspectRationAdapter = new AspectRatioAdapter(this);
        cropRecyclerView.setAdapter(aspectRationAdapter);
        // Setting the listener is what sends each ratio tap to onRatioSelected and then to
        // applyAspectRatio.
        aspectRationAdapter.listener = this;
        this.cropImageView = findViewById(R.id.ox);
        this.cropImageView.setDrawingCacheEnabled(true);
        this.cropper = new CropController(this, this.cropImageView);
        String uriString = getIntent().getStringExtra(Strings.decrypt("", ""));
        this.freeStyleMode = getIntent().getBooleanExtra(Strings.decrypt("", ""), false);
        this.gridMode = getIntent().getBooleanExtra(Strings.decrypt("", ""), false);
        // Without the URI extra, imageUri stays null and is passed to the decoder unchanged.
        if (uriString != null) {
            this.imageUri = Uri.parse(uriString);
        }
        Logger2.info(LOG_TAG, Strings.decrypt("", "") + this.imageUri);
        this.destroyed = false;
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        // The loading view was made visible just before this, and message 8196 hides it again.
        new Thread(new CropBitmapLoader(this)).start();
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        CropController controller = this.cropper;
        // Clearing the highlights and the controller's highlight stops the view from drawing a
        // crop frame over a bitmap that is about to be recycled.
        controller.imageView.highlights.clear();
        controller.highlight = null;
        controller.imageView.invalidate();
        this.messageHandler.removeMessages(8197);
        // cropImageView is detached and set to null only when a bitmap is still held, so after
        // finishWithResult it stays set.
        if (this.sourceBitmap != null) {
            if (!this.sourceBitmap.isRecycled()) {
                this.sourceBitmap.recycle();
            }
            this.sourceBitmap = null;
            this.cropImageView.setImageBitmap(null);
            this.cropImageView = null;
        }
        if (BitmapUtils.isValid(null)) {
            throw null;
        } else if (this.loadingView != null && this.loadingView.getVisibility() == 0) {
            this.loadingView.setVisibility(View.GONE);
            System.gc();
            super.onDestroy();
        } else {
            System.gc();
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. While busy, the event is consumed so the user cannot leave
        // before loading finishes.
        if (keyCode == 4) {
            Logger2.debug(Strings.decrypt("", ""), Strings.decrypt("", ""));
            if (this.busy) {
                return true;
            }
            cancelCrop();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes a null filter, so no editor item changes but the same navigation back to the editor
     * still happens.
     */
    public final void cancelCrop() {
        Logger2.debug(LOG_TAG, Strings.decrypt("", ""));
        finishWithResult(null);
        finish();
    }

    @Override
    public String getTag() {
        return LOG_TAG;
    }

    static {
        Strings.decrypt("", "");
    }
}
