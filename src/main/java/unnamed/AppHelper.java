/*
 * Static helpers shared across the app. It holds the application context, the current activity and
 * ad-related flags and configs, and it offers fragment lookups, a stack-trace formatter and
 * logging. Logging goes either to Logcat or to Firebase Crashlytics, depending on the build and
 * the device. Fragment checks use either FragmentFactory.findFragment or a tag lookup by class
 * name. applicationContext must be assigned before getAppContext is used.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import photoeditor.photocollage.fotogrid.photogrid.R;

@SuppressLint({"StaticFieldLeak"})
public class AppHelper {
    // Starts as null and must be assigned before getAppContext is called.
    public static Context applicationContext = null;
    public static Activity currentActivity;
    public static boolean debugEnabled;
    public static AdConfig settings;
    public static AdConfig adConfig;
    public static boolean initialized;
    public static boolean loaded;
    // Created lazily by getInstance on its first call.
    public static AppHelper instance = null;

    public static boolean mockPackage;
    public static AdCallback callback;
    /**
     * Set once the first full-screen ad request has run, so later ones skip the splash init.
     */
    public static boolean releaseEnabled;
    /**
     * Nothing in this tree sets it; the banner code then uses its regular unit ids.
     */
    public static boolean isCn;
    public static final int[] attrs = new int[]{R.attr.a3q};

    public AppHelper() {
    }



    public static final Context getAppContext() {
        Context context = applicationContext;
        if (context != null) {
            return context;
        }
        // Throws UninitializedPropertyAccessException for the property "context", so callers never
        // receive null.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }



    public static AppHelper getInstance(){
        if (instance == null){
            instance = new AppHelper();
        }
        return instance;
    }

    // Prints the whole trace, including any causes, into a StringWriter and returns it as a
    // string.
    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.getBuffer().toString();
    }

    public static boolean hasFragment(androidx.appcompat.app.AppCompatActivity activity, Class<?> obj){
        return FragmentFactory.findFragment(activity, obj)!=null;
    }

    // Null and zero-length sequences both count as empty; whitespace-only text does not.
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    // A fragment counts as shown only when it is found and isVisible is true, which means it is
    // added, not hidden, and its view is attached and visible.
    public static boolean isFragmentShown(androidx.appcompat.app.AppCompatActivity act, Class<?> obj){
        androidx.fragment.app.Fragment findFragment = FragmentFactory.findFragment(act, obj);
        return findFragment!=null && findFragment.isVisible();
    }

    public static boolean isFragmentShownIn(androidx.fragment.app.FragmentManager fragmentManager, Class<?> fragmentClass) {
        // Looks up the tag equal to the fully qualified class name, so it finds only fragments
        // that were added with that tag.
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            fragment = null;
        }
        return fragment != null && fragment.isVisible();
    }

    // The isFragmentShowing and isFragmentVisible overloads are aliases that delegate to the two
    // visibility checks above.
    public static boolean isFragmentShowing(androidx.appcompat.app.AppCompatActivity activity, Class<?> fragmentClass) {
        return isFragmentShown(activity, fragmentClass);
    }

    public static boolean isFragmentShowing(androidx.fragment.app.FragmentManager fragmentManager, Class<?> fragmentClass) {
        return isFragmentShownIn(fragmentManager, fragmentClass);
    }

    public static boolean isFragmentVisible(androidx.appcompat.app.AppCompatActivity activity, Class<?> fragmentClass) {
        return isFragmentShown(activity, fragmentClass);
    }

    public static boolean isFragmentVisible(androidx.fragment.app.FragmentManager fragmentManager, Class<?> fragmentClass) {
        return isFragmentShownIn(fragmentManager, fragmentClass);
    }

    /**
     * True from the moment the fragment is added, before its view is shown.
     */
    public static boolean isFragmentAdded(androidx.appcompat.app.AppCompatActivity activity, Class<?> fragmentClass) {
        androidx.fragment.app.Fragment fragment = FragmentFactory.findFragment(activity, fragmentClass);
        return fragment != null && fragment.isAdded();
    }



    // Returns a new Sticker2 whose value field holds the given int.
    public static Sticker2 createWithValue(int i) {
        Sticker2 holder = new Sticker2();
        holder.value = i;
        return holder;
    }


    // Null or empty messages are dropped. Debug builds write to Logcat at error level under the
    // tag ad_log. Other builds send the message to Crashlytics unless the device is a test device.
    // Any exception thrown while logging is printed and swallowed.
    public void logDebug(Context context, String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                if (DebugHelper.debugBuild) {
                    Log.e("ad_log", str);
                } else if (!DebugHelper.isTestDevice(context)) {
                    FirebaseCrashlytics.getInstance().log(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The trace is always printed locally first. Only non-debug builds on non-test devices record
    // it in Crashlytics. Catching Throwable keeps a logging failure from reaching the caller.
    public void logException(Context context, Throwable th) {
        try {
            th.printStackTrace();
            if (!DebugHelper.debugBuild && !DebugHelper.isTestDevice(context)) {

                FirebaseCrashlytics.getInstance().recordException(th);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
