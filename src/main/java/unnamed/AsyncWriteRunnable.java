/*
 * Runnable that adds one keyed, timestamped entry to the owning request's event log and then
 * finishes that log, passing the request's string form.
 */
package unnamed;

public final class AsyncWriteRunnable implements Runnable {
    public final NetworkRequest owner;
    public final String key;
    public final long timestamp;

    public AsyncWriteRunnable(NetworkRequest owner, String key, long timestamp) {
        this.owner = owner;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.owner.eventLog.add(key, timestamp);
        NetworkRequest owner = this.owner;
        owner.eventLog.finish(owner.toString());
    }
}
