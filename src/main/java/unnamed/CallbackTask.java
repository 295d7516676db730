/*
 * Task that carries a name, path, time and payload and, when run, passes them to store on the
 * CallbackTarget held by the given ValueRef.
 */
package unnamed;

public final class CallbackTask implements DeferredRef.Task {

    public final String name;
    public final String path;
    public final long time;
    public final DataPayload data;

    public CallbackTask(String name, String path, long time, DataPayload data) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.data = data;
    }

    @Override
    public final void run(ValueRef reference) {
        String name = this.name;
        String path = this.path;
        long time = this.time;
        DataPayload data = this.data;
        // The referenced object must be a CallbackTarget or this cast throws.
        CallbackTarget target = (CallbackTarget) reference.get();
        target.store(name, path, time, data);
    }
}
