/*
 * A base for continuations that accept only the empty coroutine context. The constructor throws
 * IllegalArgumentException for any other context, and getContext always reports the empty one.
 */
package unnamed;

public abstract class RestrictedCoroutine extends ContinuationBase {

    public RestrictedCoroutine(Continuation<Object> continuation) {
        super(continuation);
        if ((continuation.getContext() == EmptyContext.INSTANCE ? 1 : 0) != 0) return;
        throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
