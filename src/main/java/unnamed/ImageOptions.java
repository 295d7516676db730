/*
 * Immutable image-loading options copied field by field from a mutable builder. The builder holds
 * the defaults: disabled, radius 0, not mirrored, sample size 1, no transform and no preload.
 */
package unnamed;

public final class ImageOptions {
    public final boolean enabled;
    public final int radius;
    public final boolean mirrored;
    public final int sampleSize;
    public final ImageTransform transform;
    public final boolean preload;

    /**
     * Values are read once here, so later changes to the builder don't affect this instance.
     */
    public ImageOptions(ImageOptionsBuilder builder) {
        this.enabled = builder.enabled;
        this.radius = builder.radius;
        this.mirrored = builder.mirrored;
        this.sampleSize = builder.sampleSize;
        this.transform = builder.transform;
        this.preload = builder.preload;
    }

    public static final class ImageOptionsBuilder {
        public boolean enabled = false;
        public int radius = 0;
        public boolean mirrored = false;
        public int sampleSize = 1;
        public ImageTransform transform;
        public boolean preload = false;
    }
}
