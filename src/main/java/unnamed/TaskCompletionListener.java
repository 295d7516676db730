/*
 * Turns a completion callback into a success-or-failure callback: a non-null exception goes to
 * onFailure, and otherwise the result captured at construction goes to onSuccess.
 */
package unnamed;

public final class TaskCompletionListener implements CompletionCallback {
    public final TaskCallback callback;
    public final TaskResult result;

    public TaskCompletionListener(TaskCallback callback, TaskResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void onComplete(Exception exc) {
        TaskCallback callback = this.callback;
        TaskResult result = this.result;
        if (exc != null) {
            callback.onFailure(exc);
        } else {
            callback.onSuccess(result);
        }
    }
}
