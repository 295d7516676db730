/*
 * Operation that removes the pending entry held under a listener key from a request, then
 * completes its task with false.
 */
package unnamed;

public final class ListenerRemovalOperation extends Operation<Boolean> {

  public final ListenerKey<?> key;

  public ListenerRemovalOperation(
      ListenerKey<?> key, TaskCompletionSource<Boolean> completionSource) {
    // The code 4 and the completion source go to Operation unchanged; execute later completes that
    // source.
    super(4, completionSource);
    this.key = key;
  }

  @Override
  public final Feature[] getRequiredFeatures(Request<?> request) {
    PendingItem outstanding = (PendingItem) request.pending.get(key);

    if (outstanding != null) {
      throw null;
    }
    return null;
  }

  @Override
  public final boolean canRun(Request<?> request) {
    PendingItem outstanding = (PendingItem) request.pending.get(key);

    if (outstanding != null) {
      throw null;
    }
    return false;
  }

  @Override
  public final void execute(Request<?> request) {
    // The entry is removed before the check, so it is gone from request.pending whatever follows;
    // with no entry the task completes with false.
    PendingItem outstanding = (PendingItem) request.pending.remove(key);
    if (outstanding != null) {
      throw null;
    }
    completer.setResult(Boolean.FALSE);
  }

  @Override
  public final void onFinished(Result pending, boolean success) {
    // No completion to report.
  }
}
