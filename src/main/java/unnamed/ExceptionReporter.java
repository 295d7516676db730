/*
 * A coroutine job that hands every exception it handles to CoroutineErrors along with its context
 * and reports it as handled.
 */
package unnamed;

public class ExceptionReporter extends CoroutineJob<UnitType> {
    public ExceptionReporter(CoroutineContext coroutineContext, boolean z) {
        // The second superclass argument is always true; z is passed through unchanged.
        super(coroutineContext, true, z);
    }

    @Override // unnamed.CoroutineJob
    public boolean handleException(Throwable th) {
        CoroutineErrors.handle(this.context, th);
        return true;
    }
}
