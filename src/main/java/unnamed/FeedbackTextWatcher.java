/*
 * Listens to a text field's edits and, after each one, passes the held activity to
 * FeedbackActivity's static updateSendButtonState; the before and during callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenneno.collagemaker.activity.FeedbackActivity;

/** Enables the feedback screen's send button once the text is long enough. */
public class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit after the text has changed, so deletions also re-check the button.
        FeedbackActivity.updateSendButtonState(activity);
    }
}
