package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the sticker screens: the store-list listeners and the listeners told when the
 * sticker settings close.
 */
public class StickerRegistry {
    public static final StickerRegistry instance = new StickerRegistry();
    public static final List<StickerListener> listeners = new ArrayList<>();
    public static final List<StickerDeleteListener> deleteListeners = new ArrayList<>();
}
