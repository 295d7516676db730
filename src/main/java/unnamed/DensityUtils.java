package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Screen, density, locale and package helpers shared by every screen.
 */
public class DensityUtils {
    private static final String TAG = "DensityUtils";

    /**
     * dp to whole pixels, rounded to the nearest pixel: 10dp at density 3 gives 30.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * sp to pixels, following the user's font scale.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The display metrics of the context; the result is the same object as getDisplayMetrics.
     */
    public static DisplayMetrics getScreenInfo(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        Log.d(TAG, "screen " + metrics.widthPixels + "x" + metrics.heightPixels + ", density=" + metrics.density);
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Height of the system status bar, or 0 when the platform does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The pad layout is used on tablets.
     */
    public static boolean isPadLayout(Context context) {
        return isTablet(context);
    }

    /**
     * Only tablets follow the device orientation; phones stay in portrait.
     */
    public static boolean canRotate(Context context) {
        return isTablet(context);
    }

    /**
     * Language of the app's current configuration, e.g. "en" or "de". It is the key of the
     * per-language texts in store and promotion data.
     */
    public static String getLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }

    public static String getLanguage(Context context) {
        return getLanguageCode(context);
    }

    public static String getLanguageKey(Context context) {
        return getLanguageCode(context);
    }

    public static String getLocaleTag(Context context) {
        return getLanguageCode(context);
    }

    /**
     * Version code of the installed app, or 0 when the package info cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    /**
     * Same as getAppVersionCode; callers divide it by 1000 to get the major version.
     */
    public static int getWidth(Context context) {
        return getAppVersionCode(context);
    }

    /**
     * Version name of the installed app, or "" when the package info cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /**
     * True when the device model (Build.MODEL) is one of the given names.
     */
    public static boolean isDeviceInSet(Set<String> models) {
        return models.contains(Build.MODEL);
    }

    public static boolean isDeviceInList(List<String> models) {
        return models.contains(Build.MODEL);
    }

    /**
     * Reads only the image bounds. Returns 0 when the image has a readable size, 1 when it does
     * not, and 2 when the uri cannot be opened.
     */
    public static int checkImage(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return options.outWidth > 0 && options.outHeight > 0 ? 0 : 1;
    }

    /**
     * Whether this process may read the uri: PackageManager.PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    public static int checkUriPermission(Context context, Uri uri) {
        return context.checkUriPermission(uri, Process.myPid(), Process.myUid(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Drawable id for a resource name of this app, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getResourceId(Context context, String name) {
        return getDrawableId(context, name);
    }

    /**
     * android.resource://package/type/name for a resource id. The last segment is the entry name,
     * so UriUtil.getFileName and getResourceId lead back to the same id.
     */
    public static Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return Uri.parse("android.resource://" + context.getPackageName() + "/"
                + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId));
    }

    public static Uri resourceToUri(Context context, int resId) {
        return getResourceUri(context, resId);
    }

    /**
     * Parses the text written by Arrays.toString(float[]), e.g. "[1.0, 0.0, 2.5]".
     */
    public static float[] parseFloatArray(String text) {
        String body = text.trim();
        if (body.startsWith("[")) {
            body = body.substring(1);
        }
        if (body.endsWith("]")) {
            body = body.substring(0, body.length() - 1);
        }
        if (body.trim().isEmpty()) {
            return new float[0];
        }
        String[] parts = body.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Logs the current call stack.
     */
    public static void logCallStack() {
        Log.w(TAG, Log.getStackTraceString(new Throwable("call stack")));
    }

    public static void logStack() {
        logCallStack();
    }

    /**
     * Logs the call stack of a layout restored with a zero or negative size.
     */
    public static void onInvalidLayout() {
        Log.w(TAG, Log.getStackTraceString(new IllegalStateException("invalid layout size")));
    }
}
