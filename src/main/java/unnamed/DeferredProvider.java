/*
 * Wraps a provider that may still be the shared empty placeholder: get always reads through the
 * current delegate, while addObserver either notifies at once with a resolved delegate or, under
 * the object lock, chains the observer onto pendingObserver so it can be told later.
 */
package unnamed;

public class DeferredProvider<T> implements Provider<T>, Deferrable<T> {
    public volatile Provider<T> delegate;

    public static final int NONE;

    static {
        NONE = 0;
    }

    public Deferrable.Observer<T> pendingObserver;

    public DeferredProvider(Deferrable.Observer<T> observer, Provider<T> p) {
        pendingObserver = observer;
        delegate = p;
    }

    public void addObserver(Deferrable.Observer<T> observer) {
        // A lock-free read first, so the resolved case never takes the lock.
        Provider<T> current = delegate;
        EmptyProvider empty = EmptyProvider.INSTANCE;
        if (current != empty) {
            observer.onResolved(current);
            return;
        }

        Provider<T> d = null;
        // Checking again under the lock stops an observer from being chained after the delegate
        // was swapped in.
        synchronized (this) {
            d = delegate;
            if (d == empty) {
                d = null;

                Deferrable.Observer<T> previous = pendingObserver;
                pendingObserver = new ObserverChain<T>(previous, observer);
            }
        }

        // The observer is notified outside the lock.
        if (d != null) {
            observer.onResolved(d);
        }
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
