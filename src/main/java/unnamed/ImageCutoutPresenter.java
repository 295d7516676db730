package unnamed;

/** Presenter of the editor's cutout screen; the grid state is kept by the base. */
public class ImageCutoutPresenter extends PhotoGridPresenter<ImageCutoutView> {
    @Override
    public String getPresenterName() {
        return "ImageCutoutPresenter";
    }
}
