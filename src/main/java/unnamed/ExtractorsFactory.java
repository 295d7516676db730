package unnamed;

/**
 * Media-source settings shared by the player's periods (ExoPlayer's factory of a progressive
 * source): holds the DRM session holder that MediaSourceImpl hands to each new period.
 */
public class ExtractorsFactory {
    public Object drmHolder;

    public ExtractorsFactory(Object drmHolder) {
        this.drmHolder = drmHolder;
    }
}
