/*
 * Callback that receives a single TaskResult through onResult.
 */
package unnamed;

public interface OnResultListener {
    void onResult(TaskResult result);
}
