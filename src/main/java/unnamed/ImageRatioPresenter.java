package unnamed;

/** Presenter of the ratio panel: the canvas rect, position mode and ratio are changed through the base presenter. */
public class ImageRatioPresenter extends PhotoGridPresenter<RatioView> {

    @Override
    public String getName() {
        return "ImageRatioPresenter";
    }
}
