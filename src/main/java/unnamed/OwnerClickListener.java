/*
 * Click listener that closes the owning fragment's pro panel by calling hideProPanel on each
 * click.
 */
package unnamed;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {

    public final PanelFragment owner;

    public OwnerClickListener(PanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PanelFragment panelFragment = this.owner;
        int i = PanelFragment.DEFAULT_INDEX;
        panelFragment.hideProPanel();
    }
}
