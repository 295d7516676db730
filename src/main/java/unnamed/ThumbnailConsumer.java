package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the thumbnail size worked out off the main thread (a Size, or null when the saved image
 * could not be read) and shows the thumbnail of the saved image with it.
 */
public interface ThumbnailConsumer extends Consumer<Object> {
    @Override
    void accept(Object result);
}
