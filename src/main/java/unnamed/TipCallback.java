package unnamed;

/**
 * Callback of the tip, guide, error and promotion dialogs. Each dialog calls only the events it
 * has (retry, confirm, skip, dismiss, purchase ...), so a user overrides the ones it handles and
 * the others do nothing.
 */
public interface TipCallback {
    default void onStart() {
    }

    default void onConfirm() {
    }

    default void onSkip() {
    }

    default void onDismiss() {
    }

    default void onRetry() {
    }

    default void onCancel() {
    }

    default void onSuccess() {
    }

    default void onFail() {
    }

    default void onFailure() {
    }

    default void onClose() {
    }

    default void onClosed() {
    }

    default void onPurchaseSuccess() {
    }

    default void cancel() {
    }
}
