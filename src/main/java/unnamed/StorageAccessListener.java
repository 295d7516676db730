package unnamed;

import com.fenneno.collagemaker.activity.FeedbackActivity;
import com.fenneno.collagemaker.fragment.commonfragment.AllowStorageAccessFragment;

/** The storage dialog of the feedback screen: allowing asks the system for the permission. */
public class StorageAccessListener implements AllowStorageAccessFragment.Callback {
    public final FeedbackActivity activity;

    public StorageAccessListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllow() {
        PermissionUtils.requestStoragePermission(activity);
    }

    @Override
    public void onDismiss() {
    }
}
