/*
 * Click handler that hides the activity's doodle tip view, calls PhotoPrefs.disableDoodleTip for
 * the activity and cancels the animation set it was given.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import com.fenneno.collagemaker.activity.EditActivity;

public class DoodleTipClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final AnimatorSet animatorSet;

    public DoodleTipClickListener(EditActivity activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE, so the tip stops taking layout space.
        ViewUtils.setVisibility(activity.mDoodleTipView, 8);
        PhotoPrefs.disableDoodleTip(activity);
        animatorSet.cancel();
    }
}
