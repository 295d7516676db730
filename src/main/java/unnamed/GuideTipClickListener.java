package unnamed;

import android.view.View;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * A tap on the guide tip of the free-style editor hides it.
 */
public final class GuideTipClickListener implements View.OnClickListener {
    public final FreeStyleActivity activity;

    public GuideTipClickListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideGuideTip();
    }
}
