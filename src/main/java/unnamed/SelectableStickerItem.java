package unnamed;

/**
 * A row of the sticker settings list: a downloaded sticker pack and whether it is ticked for
 * deletion.
 */
public class SelectableStickerItem {
    public boolean isSelected;
    public final Sticker info;

    public SelectableStickerItem(boolean isSelected, Sticker info) {
        this.isSelected = isSelected;
        this.info = info;
    }
}
