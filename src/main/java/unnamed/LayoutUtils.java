package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** Layout params for views added to a LinearLayout in code, sized in dp. */
public class LayoutUtils {

    public static LinearLayout.LayoutParams createLayoutParams(Context context, int widthDp, int heightDp) {
        return new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, widthDp), DensityUtils.dpToPx(context, heightDp));
    }
}
