/*
 * Turns request callbacks into resumption of a task. A response resumes the task with the response
 * object itself, while a failure resumes it with the value that AnalyticsHelper.createFailure
 * builds from the throwable. Both methods pass each argument and its name to Intrinsics.k before
 * resuming.
 */
package unnamed;

public final class ResponseCallback implements RequestCallback<Object> {
    public final ResumableTask continuation;

    public ResponseCallback(ResumableTask continuation) {
        this.continuation = continuation;
    }

    @Override // unnamed.RequestCallback
    public void onFailure(RequestCall<Object> call, Throwable t) {
        Intrinsics.k(call, "call");
        Intrinsics.k(t, "t");
        this.continuation.resume(AnalyticsHelper.createFailure(t));
    }

    @Override // unnamed.RequestCallback
    public void onResponse(RequestCall<Object> call, RequestResponse<Object> response) {
        Intrinsics.k(call, "call");
        Intrinsics.k(response, "response");
        this.continuation.resume(response);
    }
}
