/*
 * Free-style presenter that writes the chosen opacity into the shared AppSession and rebuilds the
 * activity's layout; it reports itself as not cancelable.
 */
package unnamed;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

public class OpacityPresenter extends BaseFreeStylePresenter {
    public final String TAG = OpacityPresenter.class.getSimpleName();

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    public void onOpacityChanged(float opacity) {
        // enabled is true only at exactly zero: 0.0 sets it true and 0.5 sets it false. The
        // opacity value itself is stored in the scale field.
        AppSession.getInstance().enabled = opacity == 0.0F;
        AppSession.getInstance().scale = opacity;

        activity.rebuildLayout(false);
    }

    public OpacityPresenter(FreeStyleActivity activity) {
        super(activity);
    }
}
