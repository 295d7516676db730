package unnamed;

/** Asks the sticker cutout screen to highlight a tab: 0 AI, 1 shape, anything else manual. */
public class CutoutTabEvent {
    public final int position;

    public CutoutTabEvent(int position) {
        this.position = position;
    }
}
