package unnamed;

/**
 * What a brush stroke does: paint the mosaic or blur texture, stamp bitmaps, or erase.
 */
public enum BrushMode {
    NORMAL,
    ERASE,
    BLUR,
    BITMAP,
    CUSTOM
}
