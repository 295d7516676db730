package unnamed;

import android.text.TextUtils;

import com.fenneno.collagemaker.activity.FreeResultActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Runs on the result screen's main thread when the free-style save has ended: a saved image is
 * shown as the thumbnail and can be shared; a failed save shows the error page.
 */
public final class ShowResultTask implements Runnable {
    public final FreeResultActivity activity;

    public ShowResultTask(FreeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FreeResultActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        ViewUtils.setVisible(activity.mSaveProgressBar, false);
        activity.mBtnHome.setEnabled(true);
        FreeSaveManager manager = activity.mSaveManager;
        if (manager != null && "0".equals(manager.scrapbookFlag) && !TextUtils.isEmpty(manager.scrapbookPath)) {
            activity.mImagePath = manager.scrapbookPath;
            activity.mShareAdapter.setItemsEnabled(true);
            activity.loadThumbnail();
        } else {
            int code = 260;
            if (manager != null && manager.scrapbookFlag != null) {
                try {
                    code = Integer.parseInt(manager.scrapbookFlag);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            FragmentFactory.showErrorFragment(activity, activity.getString(R.string.ms), code);
        }
    }
}
