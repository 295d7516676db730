package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row holding the tab views of a tab strip, styled by the given attribute.
 */
public class TabContainer extends LinearLayout {
    public TabContainer(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
