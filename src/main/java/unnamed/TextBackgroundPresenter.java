package unnamed;

/**
 * Presenter of the text background panel. The selected text item may change while the panel is
 * hidden, so each resume shows that item's background transparency again.
 */
public class TextBackgroundPresenter extends FragmentPresenter<TextBackgroundView> {
    @Override
    public void onResume() {
        super.onResume();
        if (view != null) {
            view.updateOpacity();
        }
    }
}
