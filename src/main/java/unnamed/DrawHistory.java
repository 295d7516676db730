package unnamed;

/**
 * The drawing history of the open edit, kept in StickerManager2.drawHistory and cleared with the
 * other session state.
 */
public class DrawHistory {
}
