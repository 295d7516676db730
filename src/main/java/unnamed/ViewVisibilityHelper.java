/*
 * Shows or hides one of three fixed views in a PositionHolder, where each method passes its own
 * view ID and the shown flag to setVisible. The visible field starts at 1.
 */
package unnamed;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class ViewVisibilityHelper {
    public int visible;

    public ViewVisibilityHelper() {
        this.visible = 1;
    }

    public final void setOption1Visible(PositionHolder positionHolder, boolean shown) {
        int viewId = R.id.tg;
        positionHolder.setVisible(viewId, shown);
    }

    public final void setOption2Visible(PositionHolder positionHolder, boolean shown) {
        int viewId = R.id.th;
        positionHolder.setVisible(viewId, shown);
    }

    public final void setOption3Visible(PositionHolder positionHolder, boolean shown) {
        int viewId = R.id.ti;
        positionHolder.setVisible(viewId, shown);
    }
}
