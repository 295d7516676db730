package unnamed;

import android.view.View;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * A tap on the empty canvas of the free-style editor drops the selection and hides the item menu.
 */
public final class ContainerClickListener implements View.OnClickListener {
    public final FreeStyleActivity activity;

    public ContainerClickListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFreeMenu(true);
    }
}
