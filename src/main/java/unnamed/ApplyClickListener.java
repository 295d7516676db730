/*
 * Handles an apply click by comparing the owning fragment's recorded touch start and end points
 * with its filter parameters, then hiding the bottom panel on every click.
 */
package unnamed;

import android.view.View;

public class ApplyClickListener implements View.OnClickListener {

  public final BaseEditFragment owner;

  public ApplyClickListener(final BaseEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    final float touchStartX = owner.touchStartX;
    final float touchStartY = owner.touchStartY;
    final float lastTouchX = owner.lastTouchX;
    final float lastTouchY = owner.lastTouchY;

    final FilterParams editParams = owner.editParams;
    // Exact float comparison is used. If any one of the four coordinates differs, all four are
    // copied and onDataLoaded is called once. If none differs, nothing is reloaded.
    if (touchStartX != editParams.startX || touchStartY != editParams.startY
            || lastTouchX != editParams.endX || lastTouchY != editParams.endY) {
      editParams.startX = touchStartX;
      editParams.startY = touchStartY;
      editParams.endX = lastTouchX;
      editParams.endY = lastTouchY;
      owner.onDataLoaded();
    }

	owner.hideBottomPanel();
  }
}
