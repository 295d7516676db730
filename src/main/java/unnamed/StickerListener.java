package unnamed;

/**
 * Hears changes of the sticker store list (registered in StickerRegistry.listeners): the list
 * changed, or its entry at a position was picked.
 */
public interface StickerListener {
    void onStickerListChanged();

    void selectStickerPage(int position);
}
