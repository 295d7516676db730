package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Runs a SpringSystem on the display's frames: once started, each frame advances the system by
 * the time since the last frame, until the system reports that all its springs are at rest.
 */
public class ChoreographerFrameProvider {
    public final Choreographer choreographer;
    public SpringSystem springSystem;
    public boolean started;
    public long lastTime;

    public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!started || springSystem == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            springSystem.loop(now - lastTime);
            lastTime = now;
            if (springSystem.idle) {
                started = false;
                return;
            }
            choreographer.postFrameCallback(this);
        }
    };

    public ChoreographerFrameProvider(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        lastTime = SystemClock.uptimeMillis();
        choreographer.removeFrameCallback(frameCallback);
        choreographer.postFrameCallback(frameCallback);
    }

    public void stop() {
        started = false;
        choreographer.removeFrameCallback(frameCallback);
    }
}
