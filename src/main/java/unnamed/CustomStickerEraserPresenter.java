package unnamed;

/** Presenter of the custom-sticker eraser panel; the strokes live on the sticker, the grid state in the base. */
public class CustomStickerEraserPresenter extends PhotoGridPresenter<CustomStickerEraserView> {
    @Override
    public String getPresenterName() {
        return "CustomStickerEraserPresenter";
    }
}
