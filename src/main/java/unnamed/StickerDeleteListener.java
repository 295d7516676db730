package unnamed;

/**
 * Told when the sticker settings close, with the key of the sticker pack to show (registered in
 * StickerRegistry.deleteListeners).
 */
public interface StickerDeleteListener {
    void selectStickerByName(String name);
}
