package unnamed;

/**
 * Zoom range of the photo in the frame panel's seek bar, relative to the fit scale (1.0 = fitted).
 * defaultScale is the scale that fills the cell; the bar snaps onto it.
 */
public class ScaleRange {
    public float minScale = 0.5f;
    public float maxScale = 3.0f;
    public float defaultScale = 1.0f;

    /** Widens the range so the current scale fits in it and takes the fill scale as default. */
    public void update(float currentScale, float fullModeScale) {
        defaultScale = fullModeScale;
        minScale = Math.min(0.5f, currentScale);
        maxScale = Math.max(Math.max(3.0f, fullModeScale * 2.0f), currentScale);
    }
}
