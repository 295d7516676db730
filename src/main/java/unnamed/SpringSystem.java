package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Moves its springs frame by frame. A spring has to be put in springRegistry under its id before
 * it can be activated; the active ones are advanced on each frame until they come to rest, and
 * the frame source stops when none is left moving.
 */
public class SpringSystem {
    public final Map<String, Spring> springRegistry = new HashMap<>();
    public final Set<Spring> activeSprings = new CopyOnWriteArraySet<>();
    public final ChoreographerFrameProvider frameProvider;
    public boolean idle = true;

    public SpringSystem(ChoreographerFrameProvider frameProvider) {
        this.frameProvider = frameProvider;
        frameProvider.springSystem = this;
    }

    /** Puts the registered spring with this id in motion, starting the frames if they were idle. */
    public void activateSpring(String springId) {
        Spring spring = springRegistry.get(springId);
        if (spring == null) {
            throw new IllegalArgumentException("springId " + springId + " does not reference a registered spring");
        }
        activeSprings.add(spring);
        if (idle) {
            idle = false;
            frameProvider.start();
        }
    }

    /** Advances the active springs by the elapsed milliseconds and drops those at rest. */
    public void loop(double elapsedMillis) {
        for (Spring spring : activeSprings) {
            if (spring.systemShouldAdvance()) {
                spring.advance(elapsedMillis / 1000.0);
            } else {
                activeSprings.remove(spring);
            }
        }
        if (activeSprings.isEmpty()) {
            idle = true;
        }
    }
}
