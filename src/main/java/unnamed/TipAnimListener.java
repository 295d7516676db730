package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * A tap on the doodle tip stops its bouncing animation, hides it and remembers it was seen.
 */
public final class TipAnimListener implements View.OnClickListener {
    public final FreeStyleActivity activity;
    public final AnimatorSet animatorSet;

    public TipAnimListener(FreeStyleActivity activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onClick(View v) {
        animatorSet.cancel();
        ViewUtils.setVisibility(activity.mDoodleTipView, 8);
        PhotoPrefs.setDoodleTipShown(activity);
    }
}
