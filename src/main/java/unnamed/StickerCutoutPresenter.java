package unnamed;

/** Presenter of the sticker cutout screen in the editor; the grid state is kept by the base. */
public class StickerCutoutPresenter extends PhotoGridPresenter<EditViewHost> {
    @Override
    public String getPresenterName() {
        return "StickerCutoutPresenter";
    }
}
