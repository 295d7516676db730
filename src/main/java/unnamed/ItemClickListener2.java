/*
 * Forwards a click to the owner's item click listener, passing the owner, the view and the
 * position read from positionSource at click time.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public class ItemClickListener2 implements View.OnClickListener{

    public final ListenerOwner item;
    public final PositionHolder positionSource;

    @Override
    public void onClick(View v) {
        ListenerOwner item = this.item;
        int position = positionSource.getPosition();
        // item must be non-null here, or the click fails before the listener is reached.
        Objects.requireNonNull(this.item);
        item.itemClickListener.onItemClick(item, v, position + 0);
    }

    public ItemClickListener2(ListenerOwner item, PositionHolder positionSource) {
        this.item = item;
        this.positionSource = positionSource;
    }
}
