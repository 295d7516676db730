/*
 * On an OK result carrying a non-empty path, appends it to the activity's imagePaths and asks the
 * activity's adapter to redraw; any other result is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenneno.collagemaker.activity.FeedbackActivity;

/** Adds the image picked in MediaActivity to the feedback screen's attachments. */
public class MediaResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FeedbackActivity activity;

    public MediaResultCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick, or an OK result without an intent, leaves the attachments unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // The (hidden) extra key MediaActivity.onImagePicked puts the path under.
        String path = data.getStringExtra(Strings.decode("", ""));
        if (TextUtils.isEmpty(path)) {
            return;
        }
        activity.imagePaths.add(path);
        // The adapter may not exist yet; the path is still kept in imagePaths.
        if (activity.imageAdapter != null) {
            activity.imageAdapter.notifyDataSetChanged();
        }
    }
}
