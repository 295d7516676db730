/*
 * Holds the state of a free-layout background (mode, id, color, pattern, blur level, custom image,
 * gradient) and keeps it in step with shared preferences and a bundle snapshot. The constructor
 * loads the state from preferences, repairs combinations that blur mode cannot show, and takes a
 * snapshot. Setters write preferences at once, apply takes a new snapshot, and restoreState writes
 * the snapshot back to both the fields and preferences. Blurred backgrounds come either from a
 * custom image URI or from a linked source item; setting either source clears the other.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Background state mirrored between the shared preferences and bundle; restoreState goes back
 * to whatever the last saveState wrote.
 */
public class FreeBackgroundItem extends BackgroundItem {

    /**
     * Item whose bitmaps feed the blur when no custom image is used; set through setGradientItem
     * and cleared by a non-null setCustomBlurUri.
     */
    public FreeItem sourceItem2;

    public FreeBackgroundItem() {
        super();
        backgroundId = PhotoPrefs.getBackgroundId(context);
        if (!TextUtils.isEmpty(backgroundId)) {
            PackageDescriptor packageModel = StoreUtils.findBgItem(backgroundId);
            // A package with activeType 2 that is locked for a non-pro user falls back to blur
            // mode with the Blur id. The fallback is written to preferences only, before the mode
            // is read back below.
            if (packageModel != null && !AdStatus.isPro(context)
                && packageModel.activeType == 2
                && AdStatus.isLocked(context, packageModel.resolvedPackageId)) {
                PhotoPrefs.setBackgroundMode(context, 2);
                PhotoPrefs.setBackgroundId(context, "Blur");
            }
        }
        // Defaults when the keys are absent: mode 1 and blur level 1.
        backgroundMode = PhotoPrefs.getPrefs(context).getInt("FreeBgMode", 1);
        bgColor = PhotoPrefs.getPrefs(context).getInt("FreeBgColor", ColorPalette.defaultColor);
        patternUri = PhotoPrefs.getPatternUri(context);
        blurLevel = PhotoPrefs.getPrefs(context).getInt("FreeBlurLevel", 1);
        if (backgroundMode == 2) {
            // -1 is the unset level that restoreState also defaults to; blur mode needs a real
            // level, so it becomes 1 and is persisted.
            if (blurLevel == -1) {
                blurLevel = 1;
                PhotoPrefs.setBlurLevel(context, blurLevel);
            }
            // Blur mode accepts only Blur, or Custom when a custom URI exists; any other id is
            // reset to Blur and persisted.
            if (backgroundId.equals("Custom") && !hasCustomUri()) {
                backgroundId = "Blur";
                PhotoPrefs.setBackgroundId(context, backgroundId);
            }
            if (!backgroundId.equals("Blur") && !backgroundId.equals("Custom")) {
                backgroundId = "Blur";
                PhotoPrefs.setBackgroundId(context, backgroundId);
            }
        }
        // Mode 8 needs a cached gradient; without one the constructor returns before saveState, so
        // bundle keeps no snapshot.
        if (backgroundMode == 8) {
            gradientPosition = PhotoPrefs.getPrefs(context).getInt("FreeBgGradientPosition", -1);
            GradientStyle model = PatternCache.getGradient(gradientPosition);
            if (model == null) {
                Logger2.info("FreeBackgroundItem", "initDrawable failed: model == null");
                return;
            }
            gradientDrawable = GradientFactory.create(model.orientation, model.colors);
        }
        // Snapshot of the loaded state, so a restoreState before any apply returns to it.
        saveState();
    }

    /** Keeps the current background: a later restoreState returns to it. */
    public void apply() {
        saveState();
    }

    /**
     * A non-null item clears the custom URI so the two blur sources are not both set.
     */
    public void setGradientItem(FreeItem item) {
        sourceItem2 = item;
        if (sourceItem2 != null) {
            maskUri = null;
        }
    }

    /**
     * Reads every field back from the last saveState snapshot, with defaults for missing keys
     * (mode 2, id White, blur level -1, gradient -1), then writes them all to preferences.
     */
    @Override public void restoreState() {
        blurLevel = bundle.getInt("BlurLevel", -1);
        String customUri = bundle.getString("mCustomBlurBgUri");
        maskUri = TextUtils.isEmpty(customUri) ? null : Uri.parse(customUri);
        backgroundMode = bundle.getInt("mBackgroundMode", 2);
        backgroundId = bundle.getString("mBackgroundId", "White");
        bgColor = bundle.getInt("bgColor");
        String pattern = bundle.getString("mPatternUri");
        // An empty or missing pattern falls back to the preference value instead of becoming null.
        patternUri = TextUtils.isEmpty(pattern) ? PhotoPrefs.getPatternUri(context) : Uri.parse(pattern);
        int gradientPosition = bundle.getInt("mGradientPosition", -1);
        // The drawable is rebuilt only in gradient mode when the snapshot position is set and
        // differs from the current one. For example, current 3 and snapshot 5 rebuilds from cached
        // style 5, while a snapshot of 3 keeps the existing drawable.
        if (isGradientMode() && gradientPosition != -1 && this.gradientPosition != gradientPosition) {
            GradientStyle model = PatternCache.getGradient(gradientPosition);
            if (model != null) {
                gradientDrawable = GradientFactory.create(model.orientation, model.colors);
            }
        }
        // Assigned only after the comparison above, which needs the old position.
        this.gradientPosition = gradientPosition;
        PhotoPrefs.setBackgroundMode(context, backgroundMode);
        PhotoPrefs.setBackgroundId(context, backgroundId);
        PhotoPrefs.setBgColor(context, bgColor);
        // The blur level is not persisted for the Custom id.
        if (!"Custom".equals(backgroundId)) {
            PhotoPrefs.setBlurLevel(context, blurLevel);
        }
        PhotoPrefs.setPatternUri(context, patternUri);
        PreferenceUtils.putInt(context, "FreeBgGradientPosition", this.gradientPosition);
    }

    /**
     * A null custom URI removes its key so restoreState reads null; a null pattern URI leaves any
     * earlier entry in place.
     */
    @Override public void saveState() {
        if (maskUri != null) {
            bundle.putString("mCustomBlurBgUri", maskUri.toString());
        } else {
            bundle.remove("mCustomBlurBgUri");
        }
        bundle.putInt("mBackgroundMode", backgroundMode);
        bundle.putString("mBackgroundId", backgroundId);
        if (patternUri != null) {
            bundle.putString("mPatternUri", patternUri.toString());
        }
        bundle.putInt("BlurLevel", blurLevel);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("mGradientPosition", gradientPosition);
    }

    @Override public void refreshBlurBg() {
        // Prefers the custom image when its file exists. Otherwise it uses the linked item if that
        // item's source bitmap is valid. With neither source, the bitmaps stay as they were.
        if (hasCustomUri() && FileUtils.exists(maskUri.getPath())) {
            backgroundBitmap = loadBlurBg(maskUri);
        } else if (sourceItem2 != null && BitmapUtils.isValid(sourceItem2.bitmapWrapper.getSourceBitmap())) {
            // applyBackground reads rotation and bgTransform, so they are copied from the source
            // item first.
            rotation = sourceItem2.rotation;
            bgTransform.setValues(sourceItem2.getMatrixValues());
            // blurBgBitmap is blurred from the item's source bitmap, and backgroundBitmap from the
            // bitmap that getBitmap returns.
            blurBgBitmap = applyBackground(sourceItem2.bitmapWrapper.getSourceBitmap());
            backgroundBitmap = applyBackground(sourceItem2.getBitmap());
        }
    }

    /**
     * Persisted at once; the bundle snapshot changes only on saveState or apply.
     */
    @Override public void setPatternUri(Uri patternUri) {
        this.patternUri = patternUri;
        PhotoPrefs.setPatternUri(context, this.patternUri);
    }

    /**
     * A non-null URI unlinks the source item, the counterpart of setGradientItem.
     */
    @Override public void setCustomBlurUri(Uri maskUri) {
        this.maskUri = maskUri;
        if (maskUri != null) {
            sourceItem2 = null;
        }
    }

    public void setBackgroundMode(int backgroundMode) {
        this.backgroundMode = backgroundMode;
        PhotoPrefs.setBackgroundMode(context, this.backgroundMode);
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
        PhotoPrefs.setBackgroundId(context, this.backgroundId);
    }

    @Override public void setGradientDrawable(Drawable drawable) {
        gradientDrawable = drawable;
    }

    /**
     * get blur bg
     *
     * @param blurBg bitmap to blur
     * @return blur bg
     */
    @Override public Bitmap applyBackground(Bitmap blurBg) {
        // Uses the session scale unless the session flag is enabled, in which case the stored
        // background scale is used. The blur takes the current blurLevel, the rotation truncated
        // to int, and bgTransform.
        float bgScale = AppSession.getInstance().scale;
        if (AppSession.getInstance().enabled) {
            bgScale = PhotoPrefs.getBgScale(context);
        }
        return BitmapUtils.createBlurBitmap(blurBg,
            blurLevel, (int) rotation, bgTransform, bgScale, false);
    }

    /**
     * blur the bg, use origin uri to get the bitmap to blur
     *
     * @param uri blur bg uri
     * @return blur bg
     */
    @Override public Bitmap loadBlurBg(Uri uri) {
        // A null URI, unreadable bounds or a failed decode all fall through to blurring the filter
        // holder's bitmap at the end.
        if (uri != null) {
            exifDegree = BitmapUtils.getExifDegree(context, uri);
            Timer2.getInstance().mark("get exifDegree");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, which choose the sample size for the
            // second, real decode.
            options.inJustDecodeBounds = true;
            BitmapUtils.decodeStream(context, uri, options);
            orgImageHeight = options.outHeight;
            orgImageWidth = options.outWidth;
            LogUtils.appendAndLog(StringBuilderUtils.newBuilder("blurBgOrgImageHeight=").append(orgImageHeight)
                .append(", blurBgOrgImageWidth="), orgImageWidth, "FreeBackgroundItem");
            // BitmapFactory reports -1 dimensions when reading the bounds fails, so the real
            // decode is skipped in that case.
            if (orgImageHeight >= 0 && orgImageWidth >= 0) {
                options.inSampleSize = BitmapUtils.calculateInSampleSize(layoutWidth, layoutHeight,
                    orgImageWidth, orgImageHeight);
                options.inJustDecodeBounds = false;
                Bitmap blurBgSourceBitmap =
                    BitmapUtils.decodeSampled(context, uri, options, 2);
                if (blurBgSourceBitmap != null) {
                    Matrix matrix = new Matrix();
                    // The EXIF rotation goes into this matrix and is also passed as the rotation
                    // argument.
                    if (exifDegree != 0) {
                        matrix.postRotate(exifDegree, 0, 0);
                    }
                    float bgScale = AppSession.getInstance().scale;
                    if (AppSession.getInstance().enabled) {
                        bgScale = PhotoPrefs.getBgScale(context);
                    }
                    // Unlike applyBackground, this also stores the result in backgroundBitmap.
                    backgroundBitmap = BitmapUtils.createBlurBitmap(blurBgSourceBitmap, blurLevel, exifDegree,
                        matrix, bgScale, false);
                    return backgroundBitmap;
                }
            }
        }
        return applyBackground(filterHolder.getBitmap());
    }
}
