/*
 * Reads and writes app settings in one private SharedPreferences file through static methods. Each
 * method fetches the file through getPreferences and commits writes with apply or one of the
 * writer helpers. Collage background settings are scoped by the isSingleGrid flag, by
 * EditorSession.isFrameMode() and, for many keys, by a suffix of AppMode.currentMode, so the same
 * setting is kept separately per editing mode. Each setter builds its key with the same branching
 * as its getter, while the free-style background has its own unscoped keys. Getters supply a
 * default when a key is absent, and the later methods are aliases that delegate to the core
 * accessors or read one key directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class PhotoPrefs {
    /**
     * All keys live in this one preferences file; renaming it or any key string below leaves
     * values already saved on a device unread.
     */
    private static final String PREF_NAME = "fenneno";
    private static final String KEY_SAVED_COUNT = "SavedCount";
    private static final String KEY_FIRST_VISIT = "FirstVisit";
    private static final String KEY_IS_NEW_USER = "isNewUser";
    private static final String KEY_SHOW_DOODLE_TIP = "ShowDoodleTip";
    private static final String KEY_TEXT_FONT = "KEY_TEXT_FONT";

    // Template
    private static final String KEY_RATIO_XY = "TemplateRatioXY";
    /**
     * The spelling is part of the saved key and must stay as it is so existing values are still
     * read.
     */
    private static final String KEY_SINGLE_RATIO_XY = "SingelTemplateRatioXY";

    /**
     * Prefix completed with AppMode.currentMode, giving one flag per mode.
     */
    private static final String KEY_USE_ORIGIN_RATIO = "UseOriginRatio_";

    /**
     * Completed with the photo count, e.g. "TemplateId_4" for four photos.
     */
    private static final String KEY_TEMPLATE_ID_PREFIX = "TemplateId_";
    private static final String KEY_POSITION_MODE_BEFORE_TATTOO = "PositionModeBeforeTattoo";

    private static final String KEY_BACKGROUND_ID = "BackgroundID";
    private static final String KEY_SINGLE_BACKGROUND_ID = "SingleBackgroundID";
    private static final String KEY_FRAME_BACKGROUND_ID = "FrameBackgroundID";

    private static final String KEY_BACKGROUND_MODE = "BackgroundMode";
    private static final String KEY_SINGLE_BACKGROUND_MODE = "SingleBackgroundMode";
    private static final String KEY_FRAME_BACKGROUND_MODE = "FrameBackgroundMode";

    // gpu model name
    private static final String KEY_GPU_MODEL = "gpuModel";

    private static final String KEY_IMAGE_BG_COLOR = "ImageBGColor";
    private static final String KEY_SINGLE_IMAGE_BG_COLOR = "SingleImageBGColor";
    private static final String KEY_FRAME_IMAGE_BG_COLOR = "FrameImageBGColor";

    private static final String KEY_BG_BLUR_LEVEL = "imageBgBlurLevel";
    private static final String KEY_SINGLE_BG_BLUR_LEVEL = "SingleBgBlurLevel";
    private static final String KEY_FRAME_BG_BLUR_LEVEL = "FrameBgBlurLevel";

    private static final String KEY_BG_PATTERN_URI = "BGPatternUri";
    private static final String KEY_SINGLE_BG_PATTERN_URI = "SingleBGPatternUri";
    private static final String KEY_FRAME_BG_PATTERN_URI = "FrameBGPatternUri";

    private static final String KEY_PATTERN_GRADIENT_POSITION = "PatternGradientPosition";
    private static final String KEY_SINGLE_PATTERN_GRADIENT_POSITION = "SinglePatternGradientPosition";
    private static final String KEY_FRAME_PATTERN_GRADIENT_POSITION = "FramePatternGradientPosition";

    private static final String KEY_IMAGE_POSITION_MODE = "imagePositionMode";

    /**
     * Written together by saveBackgroundBeforeFrame and read back by getTextStyle and
     * getPatternGradientPosition(Context).
     */
    private static final String KEY_BACKGROUND_MODE_BEFORE_FRAME =
            "BackgroundModeBeforeFrame";
    private static final String KEY_BACKGROUND_COLOR_BEFORE_FRAME =
            "BackgroundColorBeforeFrame";

    // Recent photo path
    private static final String KEY_RECENT_PHOTO_FOLDER = "RecentPhotoFolder";

    private static final String KEY_HAS_DENIED_STORAGE_ACCESS =
            "HasDeniedStorageAccess";

    private static final String KEY_UPGRADE_USER = "UpgradeUser";

    // Saved notch value.
    private static final String KEY_NOTCH_HEIGHT = "NotchHeight";

    private static final String KEY_ENABLE_BG_THUMBNAIL_NEW_MARK =
            "EnableBgNewMark";

    private static final String KEY_ENABLE_SHOW_PRO_CELEBRATE =
            "EnableShowProCelebrate";

    // Free collage
    private static final String KEY_FREE_BG_ID = "FreeBgID";
    /**
     * Free-style keys carry no grid, frame or mode suffix, so one value serves every mode.
     */
    private static final String KEY_FREE_BG_MODE = "FreeBgMode";
    private static final String KEY_FREE_BG_COLOR = "FreeBgColor";
    private static final String KEY_FREE_BG_PATTERN_URI = "FreeBGPatternUri";
    private static final String KEY_FREE_RATIO = "FreeRatio";
    private static final String KEY_FREE_FULL_SCALE = "FreeFullScale";
    private static final String KEY_FREE_BLUR_LEVEL = "FreeBlurLevel";

    private static final String KEY_TARGET_ZOOM_SCALE = "TargetZoomScale";
    private static final String KEY_LOCAL_TEMPLATE_PACKAGE_VERSION = "LocalTemplatePackageVersion";

    private static final String KEY_ENABLE_FREE_TRY_PRO = "EnableFreeTryPro";

    private static final String KEY_ENABLE_HIGH_RESOLUTION = "EnableHighResolution";

    private static final String KEY_ENABLE_MOVE_TO_NEW_FILTER =
            "EnableMove2NewFilter";

    private static final String KEY_LOCAL_LAYOUT_PACKAGE_VERSION =
            "LocalLayoutPackageVersion";

    private static final String KEY_TEXT_STYLE = "TextStyle";

    private static final String KEY_VERSION_CODE = "VersionCode";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_MASK_SHAPE_INDEX = "MaskShapeIndex";
    private static final String KEY_MASK_SHAPE_SCALE = "MaskShapeScale";
    private static final String KEY_IMAGE_FRAME_STATUS = "ImageFrameStatus";
    private static final String KEY_IMAGE_FRAME_VALUE = "ImageFrameValue";

    /**
     * Asks the given context first. Only a NullPointerException, such as one from a null context,
     * triggers the fallback to the application context from MyApp. If that also yields nothing,
     * the event is logged and null is returned.
     */
    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences sp = null;
        try {
            sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            // catch NPE crash, fall back to the application context.
            try {
                Context applicationContext = MyApp.getAppContext();
                sp = applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // if still get null, report event.
            if (sp == null) {
                Logger2.log("PreferenceException", "getSharedPreferences return null," + context);
            }
        }
        return sp;
    }

    /**
     * The key is the prefix plus the photo count; when none is saved, TemplateRepository supplies
     * the default layout name for that count.
     */
    public static String getTemplateDrawableId(Context context, int photoCount) {
        return getPreferences(context).getString(
                KEY_TEMPLATE_ID_PREFIX + photoCount,
                TemplateRepository.getLayoutNameForCount(photoCount));
    }

    /**
     * Defaults to true, so a user counts as new until false is stored.
     */
    public static boolean isNewUser(Context context) {
        return getPreferences(context).getBoolean(KEY_IS_NEW_USER, true);
    }

    public static boolean isFirstVisit(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_VISIT, false);
    }

    public static int getSavedCount(Context context) {
        return getPreferences(context).getInt(KEY_SAVED_COUNT, 0);
    }

    /**
     * The key carries the mode suffix, e.g. single grid in mode 1 reads "SingelTemplateRatioXY1";
     * the value is 1.0 when unset.
     */
    public static float getTemplateRatio(Context context, boolean isSingleGrid) {
        return getPreferences(context).getFloat(isSingleGrid ? KEY_SINGLE_RATIO_XY + AppMode.currentMode : KEY_RATIO_XY + AppMode.currentMode, 1.0f);
    }

    /**
     * Defaults to 1 when nothing was saved.
     */
    public static int getPositionModeBeforeTattoo(Context context) {
        return getPreferences(context).getInt(KEY_POSITION_MODE_BEFORE_TATTOO
                , 1);
    }

    /**
     * Single grid outside mode 2 uses the unsuffixed frame key in frame mode, or the single key
     * plus the mode otherwise. Mode 2 and non-single grids share "BackgroundID". E.g. single grid,
     * not frame, in mode 1 reads "SingleBackgroundID1"; the default is "White".
     */
    public static String getBackgroundId(Context context, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid && AppMode.currentMode != 2) {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_BACKGROUND_ID;
            } else {
                key = KEY_SINGLE_BACKGROUND_ID + AppMode.currentMode;
            }
        } else {
            sp = getPreferences(context);
            key = KEY_BACKGROUND_ID;
        }
        return sp.getString(key, "White");
    }

    /**
     * Same key choice as getBackgroundId, using the mode keys; defaults to 4.
     */
    public static int getBackgroundMode(Context context, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid && AppMode.currentMode != 2) {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_BACKGROUND_MODE;
            } else {
                key = KEY_SINGLE_BACKGROUND_MODE + AppMode.currentMode;
            }
        } else {
            sp = getPreferences(context);
            key = KEY_BACKGROUND_MODE;
        }
        return sp.getInt(key, 4);
    }

    /**
     * Unlike the background id, mode 2 gets no exception here and the frame key also takes the
     * mode suffix, so frame mode in mode 1 reads "FrameImageBGColor1". White when unset.
     */
    public static int getImageBgColor(Context context, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid) {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_IMAGE_BG_COLOR;
            } else {
                key = KEY_SINGLE_IMAGE_BG_COLOR;
            }
            key += AppMode.currentMode;
        } else {
            sp = getPreferences(context);
            key = KEY_IMAGE_BG_COLOR;
        }
        return sp.getInt(key, Color.WHITE);
    }

    /**
     * One key per mode whatever the grid; isSingleGrid only picks the default, 1 for single grid
     * and 2 otherwise.
     */
    public static int getImagePositionMode(Context context, boolean isSingleGrid) {
        return getPreferences(context).getInt(KEY_IMAGE_POSITION_MODE + AppMode.currentMode,
                isSingleGrid ? 1 : 2);
    }

    public static int getVersionCode(Context context) {
        return getPreferences(context).getInt(KEY_VERSION_CODE, 0);
    }

    public static boolean isUpgradeUser(Context context) {
        return getPreferences(context).getBoolean(KEY_UPGRADE_USER, false);
    }

    /**
     * 0 when no notch height has been saved.
     */
    public static int getNotchHeight(Context context) {
        int notchHeight = getPreferences(context).getInt(
                KEY_NOTCH_HEIGHT, 0);
        return notchHeight;
    }

    /**
     * Written through BooleanPrefWriter rather than this class's editor; no getter for this key is
     * defined here.
     */
    public static void setBgNewMarkEnabled(Context context, boolean enable) {
        BooleanPrefWriter.putBoolean(
                context, KEY_ENABLE_BG_THUMBNAIL_NEW_MARK, enable);
    }

    /**
     * Defaults to true until disabled.
     */
    public static boolean isProCelebrateEnabled(Context context) {
        return getPreferences(context).getBoolean(KEY_ENABLE_SHOW_PRO_CELEBRATE, true);
    }

    /**
     * Defaults to true.
     */
    public static boolean isMove2NewFilterEnabled(Context context) {
        boolean enabled = getPreferences(context).getBoolean(
                KEY_ENABLE_MOVE_TO_NEW_FILTER, true);

        return enabled;
    }

    public static void setMove2NewFilterEnabled(Context context, boolean enabled) {
        BooleanPrefWriter.putBoolean(
                context, KEY_ENABLE_MOVE_TO_NEW_FILTER, enabled);
    }

    /**
     * Empty string when no model has been stored.
     */
    public static String getGpuModel(Context context) {
        return getPreferences(context).getString(KEY_GPU_MODEL, "");
    }

    public static float getFreeFullScale(Context context) {
        return getPreferences(context).getFloat(KEY_FREE_FULL_SCALE, 1.0f);
    }

    /**
     * Defaults to "Color".
     */
    public static String getFreeBgId(Context context) {
        return getPreferences(context).getString(KEY_FREE_BG_ID, "Color");
    }

    public static boolean isFreeTryProEnabled(Context context) {
        return getPreferences(context).getBoolean(KEY_ENABLE_FREE_TRY_PRO, true);
    }
    public static void setFreeTryProEnabled(Context context, boolean enabled) {
        BooleanPrefWriter.putBoolean(
                context, KEY_ENABLE_FREE_TRY_PRO, enabled);
    }

    /**
     * Defaults to true; setHighResolutionEnabled below writes the same key.
     */
    public static boolean isHighResolutionEnabled(Context context) {
        boolean enabled = getPreferences(context).getBoolean(
                KEY_ENABLE_HIGH_RESOLUTION, true);

        return enabled;
    }

    public static void setHighResolutionEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(KEY_ENABLE_HIGH_RESOLUTION, enabled).apply();
    }

    /**
     * The key choice matches setBackgroundPatternUri: the frame or single key plus the mode suffix
     * for single grid, the shared key otherwise. An absent or empty value falls back to the
     * pattern_basic_001 drawable's resource Uri, which is built on every call even when a stored
     * one is returned.
     */
    public static Uri getBackgroundPatternUri(Context context, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid) {
            boolean isFrame = EditorSession.isFrameMode();
            if (isFrame) {
                sp = getPreferences(context);
                key = KEY_FRAME_BG_PATTERN_URI;
            } else {
                sp = getPreferences(context);
                key = KEY_SINGLE_BG_PATTERN_URI;
            }
            key += AppMode.currentMode;
        } else {
            sp = getPreferences(context);
            key = KEY_BG_PATTERN_URI;
        }

        String uri = sp.getString(key, "");
        final Uri defaultUri = DensityUtils.getResourceUri(context, R.drawable.pattern_basic_001);

        if (!TextUtils.isEmpty(uri)) {
            return Uri.parse(uri);
        }

        return defaultUri;
    }

    /**
     * Per-mode flag, false when unset.
     */
    public static boolean isOriginRatioEnabled(Context context) {
        boolean out = getPreferences(context).getBoolean(
                KEY_USE_ORIGIN_RATIO + AppMode.currentMode,
                false
        );
        return out;
    }

    /**
     * No branch adds a mode suffix, so the blur level is shared across modes; defaults to 2.
     */
    public static int getBgBlurLevel(Context context, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid) {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_BG_BLUR_LEVEL;
            } else {
                key = KEY_SINGLE_BG_BLUR_LEVEL;
            }
        } else {
            sp = getPreferences(context);
            key = KEY_BG_BLUR_LEVEL;
        }
        return sp.getInt(key, 2);
    }

    /**
     * Null when no folder has been remembered.
     */
    public static String getRecentPhotoFolder(Context context) {
        return getPreferences(context)
                .getString(KEY_RECENT_PHOTO_FOLDER, null);
    }

    public static boolean hasDeniedStorageAccess(Context context) {
        return getPreferences(context).getBoolean(KEY_HAS_DENIED_STORAGE_ACCESS, false);
    }

    public static void setHasDeniedStorageAccess(Context context, boolean deniedStorageAccess) {
        BooleanPrefWriter.putBoolean(context, KEY_HAS_DENIED_STORAGE_ACCESS, deniedStorageAccess);
    }

    /**
     * There is no null check here, so a null uri throws on toString().
     */
    public static void setFreeBgPatternUri(Context context, Uri uri) {
        getPreferences(context)
                .edit()
                .putString(KEY_FREE_BG_PATTERN_URI, uri.toString())
                .apply();
    }

    public static void setFreeBgId(Context context, String id) {
        getPreferences(context)
                .edit()
                .putString(KEY_FREE_BG_ID, id)
                .apply();
    }

    /**
     * Same fallback rule as getBackgroundPatternUri, but with the pattern_h1_08 drawable.
     */
    public static Uri getFreeBgPatternUri(Context context) {
        String uri = getPreferences(context).getString(KEY_FREE_BG_PATTERN_URI, "");
        final Uri defaultUri = DensityUtils.getResourceUri(context, R.drawable.pattern_h1_08);

        if (!TextUtils.isEmpty(uri)) {
            return Uri.parse(uri);
        }

        return defaultUri;
    }

    /**
     * Stored through PreferenceWriter; no getter for the free blur level is defined here.
     */
    public static void setFreeBlurLevel(Context context, int level) {
        PreferenceWriter.write(context, KEY_FREE_BLUR_LEVEL, level);
    }


    /**
     * For single grid the per-mode frame or single key is read first, then the shared value, then
     * -1. E.g. single grid, not frame, mode 1, with only "PatternGradientPosition" = 3 saved,
     * returns 3. Other grids read the shared value only.
     */
    public static int getPatternGradientPosition(Context context,
                                          boolean isSingleGrid) {
        if (isSingleGrid) {
            if (EditorSession.isFrameMode()) {
                return getPreferences(context).getInt(KEY_FRAME_PATTERN_GRADIENT_POSITION + AppMode.currentMode,
                        getPreferences(context).getInt(KEY_PATTERN_GRADIENT_POSITION, -1));
            }
            return getPreferences(context).getInt(KEY_SINGLE_PATTERN_GRADIENT_POSITION + AppMode.currentMode,
                    getPreferences(context).getInt(KEY_PATTERN_GRADIENT_POSITION, -1));
        }
        return getPreferences(context).getInt(KEY_PATTERN_GRADIENT_POSITION, -1);
    }

    public static String getUuid(Context context) {
        return getPreferences(context).getString(KEY_UUID, "");
    }

    /**
     * Chooses the key by AppMode.isCollageMode() alone: collage reads the shared "BackgroundID"
     * and anything else reads the single key for the current mode. The frame key is never read
     * here.
     */
    public static String getDefaultBackgroundId(Context context) {
        SharedPreferences sp;
        String key;

        boolean isNewCollage = AppMode.isCollageMode();

        sp = getPreferences(context);
        if (isNewCollage) {
            key = KEY_BACKGROUND_ID;
        } else {
            key = KEY_SINGLE_BACKGROUND_ID + AppMode.currentMode;
        }
        return sp.getString(key, "White");
    }

    /**
     * Same key rule as getDefaultBackgroundId, using the mode keys; defaults to 4.
     */
    public static int getDefaultBackgroundMode(Context context) {
        SharedPreferences sp;
        String key;

        boolean isNewCollage = AppMode.isCollageMode();

        sp = getPreferences(context);
        if (isNewCollage) {
            key = KEY_BACKGROUND_MODE;
        } else {
            key = KEY_SINGLE_BACKGROUND_MODE + AppMode.currentMode;
        }
        return sp.getInt(key, 4);
    }

    /**
     * 0 when unset; setMaskShapeState writes it together with the scale.
     */
    public static int getMaskShapeIndex(Context context) {
        return getPreferences(context).getInt(KEY_MASK_SHAPE_INDEX, 0);
    }

    public static float getMaskShapeScale(Context context) {
        return getPreferences(context).getFloat(KEY_MASK_SHAPE_SCALE, 1.0f);
    }

    /**
     * Index and scale go into one editor, so a single apply stores both.
     */
    public static void setMaskShapeState(Context context, int index, float scale) {
        getPreferences(context).edit().putInt(KEY_MASK_SHAPE_INDEX, index).putFloat(KEY_MASK_SHAPE_SCALE, scale).apply();
    }

    /**
     * Always the single-grid key for the current mode, ignoring frame mode.
     */
    public static int getSingleImageBgColor(Context context) {
        SharedPreferences sp = getPreferences(context);
        String key = KEY_SINGLE_IMAGE_BG_COLOR + AppMode.currentMode;
        return sp.getInt(key, Color.WHITE);
    }

    /**
     * Stores false under the doodle-tip key.
     */
    public static void disableDoodleTip(Context context) {
        BooleanPrefWriter.putBoolean(
                context, KEY_SHOW_DOODLE_TIP, false);
    }

    public static void setFreeBgMode(Context context, int bgMode) {
        PreferenceWriter.write(context, KEY_FREE_BG_MODE, bgMode);
    }

    public static void setFreeBgColor(Context context, int color) {
        PreferenceWriter.write(context, KEY_FREE_BG_COLOR, color);
    }

    public static void setLocalLayoutPackageVersion(Context context, int layoutVersion) {
        PreferenceWriter.write(context, KEY_LOCAL_LAYOUT_PACKAGE_VERSION, layoutVersion);
    }

    public static void setProCelebrateEnabled(Context context, boolean enabled) {
        BooleanPrefWriter.putBoolean(context, KEY_ENABLE_SHOW_PRO_CELEBRATE, enabled);
    }

    public static void setRecentPhotoFolder(Context context, String folder) {
        getPreferences(context)
                .edit()
                .putString(KEY_RECENT_PHOTO_FOLDER, folder)
                .apply();
    }

    /**
     * Builds the key exactly as getImageBgColor does.
     */
    public static void setImageBgColor(Context context, int color, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid) {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_IMAGE_BG_COLOR;
            } else {
                key = KEY_SINGLE_IMAGE_BG_COLOR;
            }
            key += AppMode.currentMode;
        } else {
            sp = getPreferences(context);
            key = KEY_IMAGE_BG_COLOR;
        }
        sp.edit()
                .putInt(key, color)
                .apply();
    }

    public static void setTargetZoomScale(Context context, float scale) {
        getPreferences(context)
                .edit()
                .putFloat(KEY_TARGET_ZOOM_SCALE, scale)
                .apply();
    }

    public static void setTextStyle(Context context, int style) {
        PreferenceWriter.write(context, KEY_TEXT_STYLE, style);
    }

    /**
     * Logs the count and id, then stores the id under the prefix plus the count.
     */
    public static void setTemplateDrawableId(Context context, int photoCount,
                                             String drawableId) {
        Logger2.log("SP", "setTemplateDrawableId count = " + photoCount + ", id = " + drawableId);
        getPreferences(context)
                .edit()
                .putString(KEY_TEMPLATE_ID_PREFIX + photoCount, drawableId)
                .apply();
    }

    /**
     * Per-mode key, the one getImagePositionMode reads.
     */
    public static void setImagePositionMode(Context context, int mode) {
        getPreferences(context)
                .edit()
                .putInt(KEY_IMAGE_POSITION_MODE + AppMode.currentMode, mode)
                .apply();
    }

    public static void setFreeRatio(Context context, float ratio) {
        getPreferences(context)
                .edit()
                .putFloat(KEY_FREE_RATIO, ratio)
                .apply();
    }

    /**
     * A null or empty path is ignored and the saved font is kept.
     */
    public static void setTextFont(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        sp.edit()
                .putString(KEY_TEXT_FONT, path)
                .apply();
    }

    /**
     * The condition is the negation of getBackgroundId's, so both resolve to the same key.
     */
    public static void setBackgroundId(Context context,
                                       String backgroundId, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;

        if (!isSingleGrid || AppMode.currentMode == 2) {
            sp = getPreferences(context);
            key = KEY_BACKGROUND_ID;
        } else {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_BACKGROUND_ID;
            } else {
                key = KEY_SINGLE_BACKGROUND_ID + AppMode.currentMode;
            }
        }

        sp.edit()
                .putString(key, backgroundId)
                .apply();
    }

    /**
     * Key resolution mirrors getBackgroundMode.
     */
    public static void setBackgroundMode(Context context,
                                         int backgroundMode, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;

        if (!isSingleGrid || AppMode.currentMode == 2) {
            sp = getPreferences(context);
            key = KEY_BACKGROUND_MODE;
        } else {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_BACKGROUND_MODE;
            } else {
                key = KEY_SINGLE_BACKGROUND_MODE + AppMode.currentMode;
            }
        }

        sp.edit()
                .putInt(key, backgroundMode)
                .apply();
    }

    /**
     * A null Uri is ignored and the saved pattern is kept.
     */
    public static void setBackgroundPatternUri(Context context, Uri patternUri, boolean isSingleGrid) {
        if (patternUri == null) {
            return;
        }

        SharedPreferences.Editor editor;
        String key;
        if (isSingleGrid) {
            boolean isFrame = EditorSession.isFrameMode();
            if (isFrame) {
                editor = getPreferences(context).edit();
                key = KEY_FRAME_BG_PATTERN_URI;
            } else {
                editor = getPreferences(context).edit();
                key = KEY_SINGLE_BG_PATTERN_URI;
            }
            key += AppMode.currentMode;
        } else {
            editor = getPreferences(context).edit();
            key = KEY_BG_PATTERN_URI;
        }

        editor
                .putString(key, patternUri.toString())
                .apply();
    }

    /**
     * Key resolution mirrors getBgBlurLevel, with no mode suffix.
     */
    public static void setBackgroundBlurLevel(Context context,
                                       int level, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid) {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_BG_BLUR_LEVEL;
            } else {
                key = KEY_SINGLE_BG_BLUR_LEVEL;
            }
        } else {
            sp = getPreferences(context);
            key = KEY_BG_BLUR_LEVEL;
        }
        sp.edit()
                .putInt(key, level)
                .apply();
    }

    /**
     * For single grid this writes only the per-mode key; the shared value that
     * getPatternGradientPosition falls back on is written only from the non-single branch.
     */
    public static void setBackgroundGradientPosition(Context context,
                                                     int position, boolean isSingleGrid) {
        SharedPreferences sp;
        String key;
        if (isSingleGrid) {
            boolean isFrame = EditorSession.isFrameMode();
            sp = getPreferences(context);
            if (isFrame) {
                key = KEY_FRAME_PATTERN_GRADIENT_POSITION;
            } else {
                key = KEY_SINGLE_PATTERN_GRADIENT_POSITION;
            }
            key += AppMode.currentMode;
        } else {
            sp = getPreferences(context);
            key = KEY_PATTERN_GRADIENT_POSITION;
        }
        sp.edit()
                .putInt(key, position)
                .apply();
    }

    public static void setNotchHeight(Context context, int notch) {
        PreferenceWriter.write(context, KEY_NOTCH_HEIGHT, notch);
    }

    public static void setLocalTemplatePackageVersion(Context context, int ver) {
        PreferenceWriter.write(context, KEY_LOCAL_TEMPLATE_PACKAGE_VERSION, ver);
    }

    /**
     * Mode and color go through two editors with separate apply calls.
     */
    public static void saveBackgroundBeforeFrame(Context context, int mode, int color) {
        getPreferences(context)
                .edit()
                .putInt(KEY_BACKGROUND_MODE_BEFORE_FRAME, mode)
                .apply();
        getPreferences(context)
                .edit()
                .putInt(KEY_BACKGROUND_COLOR_BEFORE_FRAME, color)
                .apply();
    }

    /**
     * get and getPrefs are plain aliases of getPreferences and can return null in the same way.
     */
    public static SharedPreferences get(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /**
     * Free-style blur level.
     */
    public static void setBlurLevel(Context context, int level) {
        setFreeBlurLevel(context, level);
    }

    /**
     * This overload and the two after it store the collage blur level through
     * setBackgroundBlurLevel, unlike setBlurLevel(Context, int), which stores the free-style
     * level.
     */
    public static void setBlurLevel(Context context, int level, boolean isSingleGrid) {
        setBackgroundBlurLevel(context, level, isSingleGrid);
    }

    public static void saveBlurLevel(Context context, int level, boolean isSingleGrid) {
        setBackgroundBlurLevel(context, level, isSingleGrid);
    }

    public static void setBgBlurLevel(Context context, int level, boolean isSingleGrid) {
        setBackgroundBlurLevel(context, level, isSingleGrid);
    }

    /**
     * Reads the collage blur level.
     */
    public static int getBlurLevel(Context context, boolean isSingleGrid) {
        return getBgBlurLevel(context, isSingleGrid);
    }

    /**
     * The free-style background id ("Color", "White", "Blur", a pattern...).
     */
    public static void setBgType(Context context, String id) {
        setFreeBgId(context, id);
    }

    /**
     * Reads "FreeBgID", defaulting to "Color".
     */
    public static String getBgType(Context context) {
        return getFreeBgId(context);
    }

    /**
     * This overload stores the free-style background id; the (int, boolean) one below stores the
     * collage background mode.
     */
    public static void setBackgroundType(Context context, String id) {
        setFreeBgId(context, id);
    }

    public static void setBackgroundType(Context context, int backgroundMode, boolean isSingleGrid) {
        setBackgroundMode(context, backgroundMode, isSingleGrid);
    }

    /**
     * Returns the collage background mode, the value the (int, boolean) setter writes.
     */
    public static int getBackgroundType(Context context, boolean isSingleGrid) {
        return getBackgroundMode(context, isSingleGrid);
    }

    /**
     * saveBackgroundName and setBackgroundName both write the collage background id.
     */
    public static void saveBackgroundName(Context context, String backgroundId, boolean isSingleGrid) {
        setBackgroundId(context, backgroundId, isSingleGrid);
    }

    public static void setBackgroundName(Context context, String backgroundId, boolean isSingleGrid) {
        setBackgroundId(context, backgroundId, isSingleGrid);
    }

    /**
     * Reads the key the two setters above write, given the same flag and mode state.
     */
    public static String getBackgroundName(Context context, boolean isSingleGrid) {
        return getBackgroundId(context, isSingleGrid);
    }

    /**
     * saveBackgroundColor and getBackgroundColor use the grid-scoped image background color.
     */
    public static void saveBackgroundColor(Context context, int color, boolean isSingleGrid) {
        setImageBgColor(context, color, isSingleGrid);
    }

    public static int getBackgroundColor(Context context, boolean isSingleGrid) {
        return getImageBgColor(context, isSingleGrid);
    }

    /**
     * Writes the free-style color, not the grid-scoped one saveBackgroundColor writes.
     */
    public static void setBgColor(Context context, int color) {
        setFreeBgColor(context, color);
    }

    /**
     * With isSingleGrid this targets the collage pattern keys; the two-argument overload targets
     * the free-style pattern.
     */
    public static void setPatternUri(Context context, Uri patternUri, boolean isSingleGrid) {
        setBackgroundPatternUri(context, patternUri, isSingleGrid);
    }

    public static void setPatternUri(Context context, Uri uri) {
        setFreeBgPatternUri(context, uri);
    }

    /**
     * Reads split the same way: with a flag the collage pattern, without one the free-style
     * pattern.
     */
    public static Uri getPatternUri(Context context, boolean isSingleGrid) {
        return getBackgroundPatternUri(context, isSingleGrid);
    }

    public static Uri getPatternUri(Context context) {
        return getFreeBgPatternUri(context);
    }

    /**
     * Writes the keys that getBackgroundIndex and getBackgroundPattern read.
     */
    public static void setPatternGradientPosition(Context context, int position, boolean isSingleGrid) {
        setBackgroundGradientPosition(context, position, isSingleGrid);
    }

    /**
     * The stored gradient position, which also picks the gradient pattern of background mode 8.
     */
    public static int getBackgroundIndex(Context context, boolean isSingleGrid) {
        return getPatternGradientPosition(context, isSingleGrid);
    }

    /**
     * Returns the same value as getBackgroundIndex.
     */
    public static int getBackgroundPattern(Context context, boolean isSingleGrid) {
        return getPatternGradientPosition(context, isSingleGrid);
    }

    /**
     * The template ratio for the current mode.
     */
    public static float getRatio(Context context, boolean isSingleGrid) {
        return getTemplateRatio(context, isSingleGrid);
    }

    /**
     * Reads the free-style full scale, 1.0 when unset.
     */
    public static float getBgScale(Context context) {
        return getFreeFullScale(context);
    }

    /**
     * The layout id chosen for a photo count.
     */
    public static String getLayoutId(Context context, int photoCount) {
        return getTemplateDrawableId(context, photoCount);
    }

    /**
     * Stores under the same per-count key that getLayoutId reads.
     */
    public static void saveLayoutId(Context context, int photoCount, String layoutId) {
        setTemplateDrawableId(context, photoCount, layoutId);
    }

    /**
     * Version numbers are stored through PreferenceWriter under their own keys.
     */
    public static void setTemplatePackageVersion(Context context, int version) {
        setLocalTemplatePackageVersion(context, version);
    }

    public static void setLayoutPackageVersion(Context context, int version) {
        setLocalLayoutPackageVersion(context, version);
    }

    /**
     * Keeps setTextFont's rule of ignoring empty paths.
     */
    public static void setTextFontPath(Context context, String path) {
        setTextFont(context, path);
    }

    /**
     * The background mode saved by saveBackgroundBeforeFrame, -1 when none is saved.
     */
    public static int getTextStyle(Context context) {
        return getPreferences(context).getInt(KEY_BACKGROUND_MODE_BEFORE_FRAME, -1);
    }

    /**
     * The background color saved by saveBackgroundBeforeFrame, -1 when none is saved.
     */
    public static int getPatternGradientPosition(Context context) {
        return getPreferences(context).getInt(KEY_BACKGROUND_COLOR_BEFORE_FRAME, -1);
    }

    /**
     * The one-argument form picks its key from collage mode, not from the grid and frame state the
     * two-argument form uses.
     */
    public static String getBackgroundId(Context context) {
        return getDefaultBackgroundId(context);
    }

    /** Writes the key getBackgroundId(Context) reads. */
    public static void setBackgroundId(Context context, String id) {
        // Must keep the same rule as getDefaultBackgroundId, e.g. mode 3 outside collage writes
        // "SingleBackgroundID3".
        String key = AppMode.isCollageMode() ? KEY_BACKGROUND_ID : KEY_SINGLE_BACKGROUND_ID + AppMode.currentMode;
        getPreferences(context).edit().putString(key, id).apply();
    }

    /** The free-style background mode, read back from "FreeBgMode". */
    public static void setBackgroundMode(Context context, int mode) {
        setFreeBgMode(context, mode);
    }

    /**
     * Stores the position mode under the per-mode key.
     */
    public static void savePositionMode(Context context, int mode) {
        setImagePositionMode(context, mode);
    }

    /**
     * The position mode to go back to when tattoo editing ends.
     */
    public static int getLayoutMode(Context context) {
        // Defaults to 1.
        return getPositionModeBeforeTattoo(context);
    }

    /**
     * 0 when unset; no setter for this key is defined here.
     */
    public static int getImageFrameStatus(Context context) {
        return getPreferences(context).getInt(KEY_IMAGE_FRAME_STATUS, 0);
    }

    /**
     * 0.1 when unset.
     */
    public static float getImageFrameValue(Context context) {
        return getPreferences(context).getFloat(KEY_IMAGE_FRAME_VALUE, 0.1f);
    }

    public static void setImageFrameValue(Context context, float value) {
        getPreferences(context)
                .edit()
                .putFloat(KEY_IMAGE_FRAME_VALUE, value)
                .apply();
    }

    /**
     * Stores the zoom scale under "TargetZoomScale".
     */
    public static void saveItemScale(Context context, float scale) {
        setTargetZoomScale(context, scale);
    }

    /**
     * Set once the user has refused storage access, so the next request explains it first.
     */
    public static boolean isStoragePermissionRequested(Context context) {
        // Reads the denied-storage flag, false when unset.
        return hasDeniedStorageAccess(context);
    }

    /**
     * Writes the same flag through BooleanPrefWriter.
     */
    public static void setStoragePermissionRequested(Context context, boolean requested) {
        setHasDeniedStorageAccess(context, requested);
    }

    /**
     * The recent photo folder, or null when none is saved.
     */
    public static String getLastFolder(Context context) {
        return getRecentPhotoFolder(context);
    }

    public static void saveLastFolder(Context context, String folder) {
        setRecentPhotoFolder(context, folder);
    }

    /**
     * Turns the doodle tip flag off.
     */
    public static void setDoodleTipShown(Context context) {
        disableDoodleTip(context);
    }

    /**
     * The save-quality setting: high resolution or not.
     */
    public static boolean isEnabled(Context context) {
        // True unless high resolution was turned off.
        return isHighResolutionEnabled(context);
    }
}
