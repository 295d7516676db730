/*
 * Settles a single value per instance across threads. decide computes a candidate and publishes it
 * with a compare-and-set on _consensus. It returns whichever value was published first and passes
 * that value to onDecided on every call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusDecider<T> extends DecisionBase {
    public static final AtomicReferenceFieldUpdater consensusUpdater =
        AtomicReferenceFieldUpdater.newUpdater(ConsensusDecider.class, Object.class,
          "_consensus");
    private volatile Object _consensus;
    {
        _consensus = GeometryUtils.UNDECIDED;
    }

    public abstract Object computeValue(T value);

    public abstract void onDecided(T value, Object result);

    @Override
    public final Object decide(Object thisRef) {
        T impl = (T) thisRef;
        Object decision = _consensus;
        if (decision == GeometryUtils.UNDECIDED) {
            // Several threads may run computeValue at the same time; values from threads that lose
            // the race are discarded.
            Object value = computeValue(impl);
            // Re-reading after the computation skips the compare-and-set when another thread has
            // already published.
            decision = _consensus;
            if (decision == GeometryUtils.UNDECIDED) {
                // only the first published value is kept
                do {
                    if (consensusUpdater.compareAndSet(this, GeometryUtils.UNDECIDED,
                      value)) {
                        decision = value;
                        break;
                    }
                    // A failed compare-and-set while the field still reads UNDECIDED loops and
                    // retries.
                    Object oldvalue = consensusUpdater.get(this);
                    if (oldvalue != GeometryUtils.UNDECIDED) {
                        decision = oldvalue;
                        break;
                    }
                } while (true);
            }
        }
        onDecided(impl, decision);
        return decision;
    }


}
