package unnamed;

/** Presenter of the collage panel that hosts the layout, border and background tabs. */
public class ImageCollagePresenter extends PhotoGridPresenter<EditViewHost> {

    @Override
    public String getName() {
        return "ImageCollagePresenter";
    }
}
