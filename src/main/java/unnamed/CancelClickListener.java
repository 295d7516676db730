/*
 * A stateless click handler that hides the owning edit fragment's bottom panel whenever its view
 * is tapped.
 */
package unnamed;

import android.view.View;

/** Closes the colour panel. */
public class CancelClickListener implements View.OnClickListener {
    public final BaseEditFragment owner;

    public CancelClickListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideBottomPanel();
    }
}
