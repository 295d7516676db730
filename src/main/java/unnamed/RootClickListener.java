package unnamed;

import android.view.View;

/**
 * Click listener of a dialog's root view. Taking the click keeps touches on the dialog body from
 * reaching the views behind it; the dialog stays open.
 */
public final class RootClickListener implements View.OnClickListener {
    public final Object owner;

    public RootClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The click is consumed here; closing is left to the dialog's own buttons.
    }
}
