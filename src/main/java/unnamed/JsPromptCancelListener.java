/*
 * Cancels the held JavaScript prompt result when its dialog is cancelled, so the page's prompt
 * call receives a cancelled answer rather than staying blocked.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class JsPromptCancelListener implements DialogInterface.OnCancelListener {
    public final JsPromptResult result;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        result.cancel();
    }

    public JsPromptCancelListener(JsPromptResult result) {
        this.result = result;
    }
}
