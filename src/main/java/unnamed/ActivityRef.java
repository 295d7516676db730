package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler through which the free-style loader reports to its activity, held weakly.
 * Messages: 1 progress (arg1 percent, arg2 non-zero to show the bare number), 3 all items
 * loaded, 4 loading failed, 7 error (arg1 code), 15 hide the loading view.
 */
public class ActivityRef extends Handler {
    public final WeakReference<FreeStyleActivity> activityRef;

    public ActivityRef(WeakReference<FreeStyleActivity> activityRef) {
        super(Looper.getMainLooper());
        this.activityRef = activityRef;
    }

    public void sendProgress(int progress, int bare) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = progress;
        msg.arg2 = bare;
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        FreeStyleActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.updateProgressText(msg.arg2 != 0, msg.arg1);
                break;
            case 3:
                activity.hideLoading2();
                activity.applyCollageLayout(true);
                break;
            case 4:
                activity.hideLoading2();
                break;
            case 7:
                activity.showErrorAndReset(msg.arg1);
                break;
            case 15:
                activity.hideLoading2();
                break;
        }
    }
}
