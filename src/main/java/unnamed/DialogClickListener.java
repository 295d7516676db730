/*
 * Handles a dialog button click: it marks the dialog key as shown on its owner, reports a click
 * through DialogReporter when a callback is present, and then runs the dismiss callback if one was
 * given.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.HashMap;

/**
 * 对话框按钮点击监听器
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final DialogOwner owner;
    public final String key;
    public final ClickCallback callback;
    public final Activity activity;
    public final EventTracker tracker;
    public final DismissCallback onDismiss;

    public DialogClickListener(DialogOwner owner,
                               String key,
                               ClickCallback callback,
                               Activity activity,
                               EventTracker tracker,
                               DismissCallback onDismiss) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
        this.activity = activity;
        this.tracker = tracker;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The key is marked first, so the owner records it even when no callback or dismiss
        // handler is set.
        owner.markShown(key);
        
        if (callback != null) {
            // Every click is reported with the action "dismiss", whichever button was pressed.
            HashMap<String, String> extras = new HashMap<>();
            extras.put("dialog_action", "dismiss");
            DialogReporter.report(activity, callback, tracker, owner, key, "dialog_click", extras);
        }
        
        // 执行回调
        if (onDismiss != null) {
            onDismiss.call();
        }
    }
}
