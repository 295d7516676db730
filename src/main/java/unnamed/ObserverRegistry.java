/*
 * Coroutine context element. register returns a Continuation for a given observer continuation,
 * and unregister takes one back. Creator.INSTANCE is the key used to find it in a context, and
 * BEGIN is always 0.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface ObserverRegistry extends CoroutineContext.Element {

    int BEGIN = computeBegin();

    static int computeBegin() {
        return 0;
    }

    <T> Continuation<T> register(Continuation<? super T> observer);

    void unregister(Continuation<?> continuation);

    final class Creator implements CoroutineContext.Key<ObserverRegistry> {
        public static final Creator INSTANCE = new Creator();
    }
}
