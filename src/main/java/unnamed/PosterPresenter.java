package unnamed;

import com.fenneno.collagemaker.activity.PosterActivity;

/** Presenter of the poster template screen; the screen loads its categories itself. */
public class PosterPresenter extends BasePresenter<PosterActivity> {
    private static final String TAG = "PosterPresenter";

    @Override
    public String getTag() {
        return TAG;
    }
}
