package unnamed;

/**
 * Makes a turning item stick at right angles: once its rotation comes within a few degrees of a
 * multiple of 90 it is set exactly onto it (attached), and it stays there until the turn gathered
 * while attached is larger than the release angle.
 */
public class AttachRotateController {
    public static final float ATTACH_ANGLE = 3.0F;
    public static final float RELEASE_ANGLE = 8.0F;

    public boolean attached;
    // The turn asked for while attached.
    public float pendingDelta;

    /**
     * The rotation to apply to the item for a turn of delta degrees: delta itself, the step that
     * lands the item on the nearby right angle, or 0 while the item is held there.
     */
    public float adjustRotation(BaseItem item, float delta) {
        float rotation = item.getRotation();
        if (attached) {
            pendingDelta += delta;
            if (Math.abs(pendingDelta) <= RELEASE_ANGLE) {
                return 0.0F;
            }
            attached = false;
            float release = pendingDelta;
            pendingDelta = 0.0F;
            return release;
        }
        float target = rotation + delta;
        float nearest = Math.round(target / 90.0F) * 90.0F;
        if (Math.abs(target - nearest) < ATTACH_ANGLE) {
            attached = true;
            pendingDelta = 0.0F;
            return nearest - rotation;
        }
        return delta;
    }

    public void reset() {
        attached = false;
        pendingDelta = 0.0F;
    }
}
