package unnamed;

/**
 * A sticker in the sticker lists; value is its drawable resource id.
 */
public class Sticker2 {
    public int value;
}
