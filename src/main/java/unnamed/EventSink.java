/*
 * Abstract handler that reports whether it can take an event, creates a session for an object, and
 * releases objects.
 */
package unnamed;

public abstract class EventSink {
    public abstract Session createSession(Object obj);

    public abstract boolean canHandle(Event event);

    public abstract void release(Object obj);
}
