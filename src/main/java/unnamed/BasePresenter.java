/*
 * Base for screen presenters: it keeps a main-thread Handler, the application context and the
 * attached view in three aliased fields. Screens call attachView and then onCreate, which restores
 * state only when a saved bundle is given; onDestroy drops queued handler messages and the view.
 * startImageEditor filters the chosen image paths, packs them with mode and template extras into
 * an intent, opens either the free-style or the regular editor and finishes the calling activity,
 * and startImageEditorFromPath wraps one readable image for it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.FreeStyleActivity;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

public abstract class BasePresenter<T> {
    public Handler handler;
    public Context context;
    public T value;
    // The screens name the attached view value, view or mView, and the application context
    // context or appContext; setValue sets the three view fields together.
    public T view;
    public T mView;
    public Context appContext;

    private final static String LOG_TAG = "BasePresenter";

    /**
     * The handler and both context fields are set once here; context and appContext hold the same
     * object.
     */
    public BasePresenter() {
        handler = new Handler(Looper.getMainLooper());
        context = MyApp.getAppContext();
        appContext = context;
    }

    /**
     * Takes the screen that shows this presenter. Activities and fragments pass themselves, so the
     * argument is cast to the view type.
     */
    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        setValue((T) view);
    }

    public void onResume() {
    }

    /**
     * Drops the view and any message still queued on the handler, so nothing runs against a
     * destroyed screen.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        setValue(null);
    }

    public void destroy() {
        onDestroy();
    }

    public boolean isCacheable() {
        // Only presenters that are not BackgroundPresenter instances report themselves cacheable.
        return !(this instanceof BackgroundPresenter);
    }

    public boolean shouldKeepAlive() {
        return false;
    }

    public void setValue(T value) {
        this.value = value;
        this.view = value;
        this.mView = value;
    }

    public abstract String getTag();

    /**
     * Returns true in every case here; a null bundle means a fresh start, so the restore hook is
     * skipped.
     */
    public boolean onCreate(Intent intent, Bundle arguments, Bundle savedBundle) {
        Logger2.log(getTag(), "savedInstanceState=" + savedBundle);
        if (savedBundle != null) {
            onRestoreInstanceState(savedBundle);
        }
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        Logger2.log(getTag(), "onSaveInstanceState");
    }

    public void onRestoreInstanceState(Bundle outState) {
        Logger2.log(getTag(), "onRestoreInstanceState");
    }

    /**
     * Returns false without launching when the activity or the paths are null, or when filtering
     * leaves no path, and shows a toast in that last case. The analytics call and
     * AppMode.currentMode run before the filter, so they take effect even when the call then
     * fails.
     */
    public boolean startImageEditor(Activity activity, ArrayList<String> filePaths, int mode, String templateId) {
        if (activity == null || filePaths == null) {
            Logger2.log(LOG_TAG, "showImageEditActivity failed, activity == null || filePaths == null");
            return false;
        }

        AnalyticsHelper.logUserFlowState(activity, 3);
        AppMode.currentMode = mode;

        ArrayList<String> filteredPaths = UriUtil.filterPaths(filePaths);
        if (filteredPaths != null && filteredPaths.size() > 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(Strings.decode("", ""), filteredPaths);
            intent.putExtra("EXTRA_KEY_FAST_COLLAGE", true);
            intent.putExtra("FROM_PICKER", true);

            if (templateId != null) {
                intent.putExtra("COLLAGE_TEMPLATE_NAME", templateId);
            }

            Class destinationClass;
            // The regular editor branch copies the caller's EXTRA_KEY_MODE and store autoshow
            // extras, with 0 and -1 as defaults when absent; the free-style branch passes none of
            // them.
            if (AppMode.isFreeStyle()) {
                destinationClass = FreeStyleActivity.class;
            } else {
                String autoshowName = activity.getIntent().getStringExtra("STORE_AUTOSHOW_NAME");
                int autoshowType = activity.getIntent().getIntExtra("STORE_AUTOSHOW_TYPE", -1);
                intent.putExtra("EXTRA_KEY_MODE", activity.getIntent().getIntExtra("EXTRA_KEY_MODE", 0));
                intent.putExtra("STORE_AUTOSHOW_NAME", autoshowName);
                intent.putExtra("STORE_AUTOSHOW_TYPE", autoshowType);
                destinationClass = EditActivity.class;
            }

            intent.setClass(activity, destinationClass);
            SharedPreferences prefs = PhotoPrefs.getPreferences(activity);
            // The stored import font directory is cleared before launching, and the calling
            // activity is finished so it leaves the back stack.
            prefs.edit().putString("ImportFontDirPath", null).apply();
            activity.startActivity(intent);
            activity.finish();
            return true;
        } else {
            AppUtils.showToastOnUiThread(activity, activity.getString(R.string.k1));
            return false;
        }
    }

    public boolean startImageEditorFromPath(Activity activity, String filePath, int mode) {
        // Only the path is checked here, and the activity is left to startImageEditor; an
        // unreadable image shows a short toast through the application context and returns false.
        if (TextUtils.isEmpty(filePath)) {
            Logger2.log(LOG_TAG, "showImageEditActivity failed, activity == null || filePath == null");
            return false;
        }

        if (BitmapUtils.readImageInfo(filePath) == null) {
            AppUtils.showToast(context.getResources().getString(R.string.eu), Toast.LENGTH_SHORT);
            return false;
        }

        ArrayList<String> filePathList = new ArrayList<>();
        filePathList.add(filePath);
        return startImageEditor(activity, filePathList, mode, null);
    }
}
