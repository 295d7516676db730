package unnamed;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/** Presenter of the free-style border panel; the panel writes the border space into the free items itself. */
public class FreeBorderPresenter extends BaseFreeStylePresenter {

    public FreeBorderPresenter(FreeStyleActivity activity) {
        super(activity);
    }

    @Override
    public String getTag() {
        return "FreeBorderPresenter";
    }
}
