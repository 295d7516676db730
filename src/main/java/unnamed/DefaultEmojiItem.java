package unnamed;

/**
 * Posted on the EventBus when the photos picker leaves a collage with a single photo, so the edit
 * screen switches to its single-photo layout.
 */
public class DefaultEmojiItem {
}
