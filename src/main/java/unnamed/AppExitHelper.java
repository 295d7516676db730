/*
 * Sends the user from an editing screen back to MainActivity behind a press-twice guard. Within
 * 3000 ms of the last hint, or when forced, it tears down editor state and leaves; otherwise it
 * records the time and shows a hint. backToHome delegates to backToHomeWithOptions, which adds
 * extra cleanup for EditActivity, while backFromFreeStyleToHome clears the shared AppSession and
 * EditorSession for the free-style screen. Both methods share lastToastTime, so a hint shown by
 * one counts for the other.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.activity.MainActivity;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class AppExitHelper {
    public final Context context;

    /**
     * Set to true after either method leaves for home; nothing in this class sets it back to
     * false.
     */
    public boolean hasAppBackHome = false;

    /**
     * Time in milliseconds of the last hint. At 0, the first press always falls outside the 3000
     * ms window, so it only shows the hint.
     */
    public long lastToastTime = 0;

    public AppExitHelper(Context context) {
        this.context = context;
    }

    public boolean backToHome(AppCompatActivity activity, boolean force) {
        return backToHomeWithOptions(activity, force, false);
    }

    // The first press only shows a hint; a second press within 3 seconds (or a forced call) leaves.
    public boolean backToHomeWithOptions(AppCompatActivity activity, boolean force, boolean toMore) {
        // A null activity is the only case that returns false; every other path returns true,
        // including the hint path and a caught exception.
        if (activity != null) {
            // Example: a hint at t=10000 lets a press at 12500 leave (2500 < 3000), but a press at
            // 13500 shows the hint again and moves the window.
            if ((System.currentTimeMillis() - this.lastToastTime < 3000L) || force) {
                try {
                    Intent intent = new Intent();
                    String storeName = null;
                    // EditActivity is locked before it finishes so that no menu or top-button
                    // clicks arrive during the exit, and its template name is kept for the store
                    // extras.
                    if (activity instanceof EditActivity) {
                        EditActivity editActivity = (EditActivity) activity;
                        editActivity.prepareForExit();
                        editActivity.mEditToolsMenu.setClickable(false);
                        editActivity.setTopButtonsClickable(false);
                        storeName = editActivity.templateName;
                        intent.putExtra("FROM_EDIT", true);
                    }

                    // Temporary tattoo and cutout folders under external storage are removed on
                    // every leave, whatever the mode.
                    FileUtils.deletePath(activity, AppUtils.getExternalStoragePath() + "/.tattooTemp", null, true);
                    FileUtils.deletePath(activity, AppUtils.getExternalStoragePath() + "/.cutoutTemp", null, true);
                    boolean modeEnabled = AppMode.isEditing;
                    // In store mode no MainActivity is started; the activity only finishes.
                    if (!AppMode.isStoreMode()) {
                        intent.setFlags(67108864);
                        intent.setClass(activity, MainActivity.class);
                        if (toMore) {
                            intent.putExtra("TO_MORE", true);
                        }

                        if (AppMode.isStoreMode()) {
                            intent.putExtra("STORE_AUTOSHOW_NAME", storeName == null ? activity.getIntent().getStringExtra("STORE_AUTOSHOW_NAME") : storeName);
                            intent.putExtra("EXTRA_KEY_STORE_TAB", activity.getIntent().getIntExtra("EXTRA_KEY_STORE_TAB", 0));
                            intent.putExtra("EXTRA_KEY_STORE_SCROLL_POSITION", activity.getIntent().getIntExtra("EXTRA_KEY_STORE_SCROLL_POSITION", 0));
                        } else {
                            // Outside store mode, the image paths still on disk are handed to
                            // MainActivity so that it can show them again.
                            ArrayList<String> paths = EditorSession.getImagePaths();
                            UriUtil.removeMissing(paths);
                            intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", paths);
                        }

                        activity.startActivity(intent);
                    }

                    // The editing flag is cleared only after finish is called, and only if no
                    // exception was thrown earlier.
                    activity.finish();
                    AppMode.isEditing = false;
                    this.hasAppBackHome = true;
                    Logger2.debug("AppExitUtils", "mHasAppBackHome=" + this.hasAppBackHome);
                    Logger2.debug("AppExitUtils", "Back to MainActivity: destroy bitmaps and items");
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.debug("AppExitUtils", "Back to home activity:" + ex.getMessage());
                }
            } else {
                this.lastToastTime = System.currentTimeMillis();
                AppUtils.showToast(activity.getString(R.string.cv), 0);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same timing guard and return rule as backToHomeWithOptions, but it always starts
     * MainActivity with FROM_EDIT set.
     */
    public boolean backFromFreeStyleToHome(FreeStyleActivity activity, boolean force) {
        if (activity != null) {
            if ((System.currentTimeMillis() - this.lastToastTime < 3000L) || force) {
                try {
                    Intent intent = new Intent();
                    // The names are copied before AppSession.instance is nulled below, so the path
                    // list survives the session reset.
                    ArrayList<String> paths = new ArrayList<>(AppSession.getInstance().names);
                    // The free-style aspect ratio is reset to 0 so that the next free-style
                    // session does not start with the old ratio.
                    PhotoPrefs.setFreeRatio(context, 0.0F);
                    UriUtil.removeMissing(paths);
                    activity.resetEditor(true);
                    // Any pending save is cancelled before EditorSession is released, so a save
                    // does not run against released state.
                    PhotoGridManager.getInstance(activity).cancelSave();
                    EditorSession.release();
                    AppSession.instance = null;
                    AppMode.isEditing = false;
                    intent.setFlags(67108864);
                    intent.setClass(activity, MainActivity.class);
                    intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", paths);
                    intent.putExtra("FROM_EDIT", true);
                    activity.startActivity(intent);
                    activity.finish();
                    this.hasAppBackHome = true;
                    Logger2.debug("AppExitUtils", "mHasAppBackHome=" + this.hasAppBackHome);
                    Logger2.debug("AppExitUtils", "Back to MainActivity: destroy bitmaps and items");
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.debug("AppExitUtils", "Back to home activity:" + ex.getMessage());
                }
            } else {
                this.lastToastTime = System.currentTimeMillis();
                AppUtils.showToast(activity.getString(R.string.cv), 0);
            }

            return true;
        } else {
            return false;
        }
    }
}
