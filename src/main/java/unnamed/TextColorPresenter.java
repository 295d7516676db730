package unnamed;

/**
 * Presenter of the text colour panel: puts a picked colour on the selected text item, as its
 * text colour (mode 1), outline colour (mode 2) or shadow colour (mode 3), and redraws it.
 */
public class TextColorPresenter extends FragmentPresenter<TextPanelView> {

    public void setColor(int color, int mode) {
        TextItem item = StickerManager2.getInstance().getSelectedTextItem();
        if (item == null) {
            return;
        }
        if (mode == 1) {
            item.setTextColor(color);
        } else if (mode == 2) {
            item.outlineColor = color;
        } else if (mode == 3) {
            item.shadowColor = color;
        }
        if (view != null) {
            view.refreshView(1);
        }
    }
}
