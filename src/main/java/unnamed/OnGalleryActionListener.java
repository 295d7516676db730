package unnamed;

/** Listener type a gallery view accepts for its actions; the gallery views keep none so far. */
public interface OnGalleryActionListener {
}
