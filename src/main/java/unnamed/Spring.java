/*
 * Callers move the spring with setEndValue or jump it with setCurrentValue. Both activate it in
 * the system by id, so it must already be in springRegistry or an IllegalArgumentException
 * follows. On each frame the system calls advance with the elapsed seconds while
 * systemShouldAdvance holds. advance integrates in 1 ms steps, then settles the spring when it is
 * at rest or overshooting with clamping on, and tells listeners. wasAtRest carries over between
 * frames, so the activate and at-rest notices go out once per run of motion.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring pulling a value toward endValue, advanced by its SpringSystem in fixed small
 * steps (fourth-order Runge-Kutta). With overshoot clamping it stops as soon as it passes the end
 * value instead of bouncing back.
 */
public class Spring {
    /** A position and the speed it changes at, in units per second. */
    public static class PhysicsState {
        public double position;
        public double velocity;
    }

    /**
     * Frame time above 64 ms is dropped, so a 200 ms stall advances the spring by at most 64
     * solver steps instead of jumping far ahead.
     */
    private static final double MAX_DELTA_TIME_SEC = 0.064;
    /**
     * Fixed integration step of 1 ms; advance runs one Runge-Kutta step for each whole millisecond
     * accumulated.
     */
    private static final double SOLVER_TIMESTEP_SEC = 0.001;
    /**
     * Shared by all springs so each id is unique in the process; ids are the keys of the system's
     * springRegistry.
     */
    private static int idCounter = 0;

    public final String id;
    public final SpringSystem springSystem;
    public final PhysicsState currentState = new PhysicsState();
    /**
     * previousState holds the state one solver step behind the result, for the blend at the end of
     * advance; tempState keeps the last intermediate stage.
     */
    public final PhysicsState previousState = new PhysicsState();
    public final PhysicsState tempState = new PhysicsState();
    public final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    /** Spring stiffness and damping; a gentle spring with little bounce. */
    public double tension = 230.2;
    public double friction = 22.0;
    public double startValue;
    public double endValue;
    public boolean overshootClampingEnabled;
    /**
     * Rest needs speed at or below this and distance to endValue at or below
     * displacementFromRestThreshold, both in value units.
     */
    public double restSpeedThreshold = 0.005;
    public double displacementFromRestThreshold = 0.005;
    /**
     * Whether the spring had settled as of the last frame; together with isAtRest it lets advance
     * skip work and decides when the activate and at-rest notices fire.
     */
    public boolean wasAtRest = true;
    /**
     * Time not yet spent on a solver step; after each advance it is under 1 ms and carries into
     * the next frame.
     */
    public double timeAccumulator = 0;

    /** The spring is not registered here: the caller puts it in the system's springRegistry. */
    public Spring(SpringSystem springSystem) {
        this.springSystem = springSystem;
        this.id = "spring:" + idCounter++;
    }

    /** Jumps to the value and stays there at rest. */
    public Spring setCurrentValue(double currentValue) {
        startValue = currentValue;
        currentState.position = currentValue;
        springSystem.activateSpring(id);
        // Listeners get onSpringUpdate before endValue is moved, so during this callback endValue
        // still holds the old target.
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
        // The target follows the new position and velocity is zeroed, so the system's next loop
        // finds the spring at rest.
        endValue = currentState.position;
        tempState.position = currentState.position;
        currentState.velocity = 0;
        return this;
    }

    /** Starts moving toward the value from where it is now. */
    public Spring setEndValue(double value) {
        // Same target while resting: nothing changes and listeners are not told.
        if (endValue == value && isAtRest()) {
            return this;
        }
        // The current position becomes the start, which isOvershooting uses to tell which side of
        // endValue counts as past it.
        startValue = currentState.position;
        endValue = value;
        springSystem.activateSpring(id);
        for (SpringListener listener : listeners) {
            listener.onSpringEndStateChange(this);
        }
        return this;
    }

    public boolean isAtRest() {
        // With tension 0 nothing pulls toward endValue, so only speed counts. With the 0.005
        // thresholds, position 9.996 at velocity 0.004 against endValue 10 is at rest.
        return Math.abs(currentState.velocity) <= restSpeedThreshold
                && (Math.abs(endValue - currentState.position) <= displacementFromRestThreshold || tension == 0);
    }

    public boolean isOvershooting() {
        // Start 0 and end 10: position 10.2 overshoots, 9.8 does not. A spring whose startValue
        // equals endValue never overshoots.
        return tension > 0 && ((startValue < endValue && currentState.position > endValue)
                || (startValue > endValue && currentState.position < endValue));
    }

    public boolean systemShouldAdvance() {
        // A spring that reached rest outside advance, as by setCurrentValue while moving, keeps
        // wasAtRest false, so it runs one more frame that sends its at-rest notice.
        return !isAtRest() || !wasAtRest;
    }

    /** Moves the spring on by the real time passed, in seconds, and tells the listeners. */
    public void advance(double realDeltaTime) {
        boolean isAtRest = isAtRest();
        // A spring that was and still is at rest is skipped, and no time is added for it.
        if (isAtRest && wasAtRest) {
            return;
        }
        timeAccumulator += Math.min(realDeltaTime, MAX_DELTA_TIME_SEC);
        double position = currentState.position;
        double velocity = currentState.velocity;
        double tempPosition = tempState.position;
        double tempVelocity = tempState.velocity;
        while (timeAccumulator >= SOLVER_TIMESTEP_SEC) {
            timeAccumulator -= SOLVER_TIMESTEP_SEC;
            // Saved just before the last step of this frame, so previousState is one step behind
            // the final position.
            if (timeAccumulator < SOLVER_TIMESTEP_SEC) {
                previousState.position = position;
                previousState.velocity = velocity;
            }
            double aVelocity = velocity;
            // Tension times distance to endValue, minus friction times velocity: distance 1 at
            // rest gives 230.2 units/s².
            double aAcceleration = tension * (endValue - position) - friction * velocity;

            tempPosition = position + aVelocity * SOLVER_TIMESTEP_SEC * 0.5;
            tempVelocity = velocity + aAcceleration * SOLVER_TIMESTEP_SEC * 0.5;
            double bVelocity = tempVelocity;
            double bAcceleration = tension * (endValue - tempPosition) - friction * tempVelocity;

            tempPosition = position + bVelocity * SOLVER_TIMESTEP_SEC * 0.5;
            tempVelocity = velocity + bAcceleration * SOLVER_TIMESTEP_SEC * 0.5;
            double cVelocity = tempVelocity;
            double cAcceleration = tension * (endValue - tempPosition) - friction * tempVelocity;

            tempPosition = position + cVelocity * SOLVER_TIMESTEP_SEC;
            tempVelocity = velocity + cAcceleration * SOLVER_TIMESTEP_SEC;
            double dVelocity = tempVelocity;
            double dAcceleration = tension * (endValue - tempPosition) - friction * tempVelocity;

            // The four stage slopes are averaged with weights 1, 2, 2, 1.
            double dxdt = 1.0 / 6.0 * (aVelocity + 2.0 * (bVelocity + cVelocity) + dVelocity);
            double dvdt = 1.0 / 6.0 * (aAcceleration + 2.0 * (bAcceleration + cAcceleration) + dAcceleration);
            position += dxdt * SOLVER_TIMESTEP_SEC;
            velocity += dvdt * SOLVER_TIMESTEP_SEC;
        }
        tempState.position = tempPosition;
        tempState.velocity = tempVelocity;
        currentState.position = position;
        currentState.velocity = velocity;
        if (timeAccumulator > 0) {
            // Blends the last two steps by the time left over, for a smooth frame position.
            double alpha = timeAccumulator / SOLVER_TIMESTEP_SEC;
            // A leftover of 0.0004 s gives alpha 0.4: 40% of the newest state and 60% of the one
            // before. The leftover stays in timeAccumulator.
            currentState.position = currentState.position * alpha + previousState.position * (1 - alpha);
            currentState.velocity = currentState.velocity * alpha + previousState.velocity * (1 - alpha);
        }
        // With tension the spring snaps onto endValue; with tension 0 the target moves to where
        // the spring stopped. Either way this frame counts as the one it came to rest.
        if (isAtRest() || (overshootClampingEnabled && isOvershooting())) {
            if (tension > 0) {
                startValue = endValue;
                currentState.position = endValue;
            } else {
                endValue = currentState.position;
                startValue = endValue;
            }
            currentState.velocity = 0;
            isAtRest = true;
        }
        // A spring that leaves rest and settles in the same frame gets activate, update and
        // at-rest in one pass.
        boolean notifyActivate = false;
        if (wasAtRest) {
            wasAtRest = false;
            notifyActivate = true;
        }
        boolean notifyAtRest = false;
        if (isAtRest) {
            wasAtRest = true;
            notifyAtRest = true;
        }
        // Each listener gets all of its notices in order before the next listener is called.
        for (SpringListener listener : listeners) {
            if (notifyActivate) {
                listener.onSpringActivate(this);
            }
            listener.onSpringUpdate(this);
            if (notifyAtRest) {
                listener.onSpringAtRest(this);
            }
        }
    }
}
