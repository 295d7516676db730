package unnamed;

/**
 * The custom-sticker eraser panel as its presenter sees it. Its calls map onto the edit screen's
 * own: a render redraws the given layers, closing removes the panel's fragment.
 */
public interface CustomStickerEraserView extends EditViewHost {
    default void requestRender(int layers) {
        invalidateLayers(layers);
    }

    default void closeFragment(Class fragmentClass) {
        removeFragment(fragmentClass);
    }
}
