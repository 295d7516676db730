/*
 * Dialog button listener that confirms a WebView JavaScript dialog's result on click, whichever
 * button or index it is attached to.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public JsResultConfirmListener(JsResult jsResult2) {
        this.jsResult = jsResult2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.jsResult.confirm();
    }
}
