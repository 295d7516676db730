package unnamed;

import android.view.View;

import com.fenneno.collagemaker.activity.EditActivity;

/**
 * A tap on the grid editor's preview frame, outside what the item layer takes: closes the
 * add-photo strip and the cell menu that may be open over the preview. The second constructor
 * argument is kept from the shared click-listener shape; only the edit screen (0) is handled.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final int kind;

    public PreviewClickListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.toggleGridAddLayout(false);
        if (ViewUtils.isVisible(activity.mCollageMenuLayout)) {
            activity.hideCollageMenu(true);
        }
    }
}
