package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The view under the free-style photos that draws the session's background
 * (AppSession.settings) over the whole canvas. FreeItemLoader invalidates it after the
 * background changes.
 */
public class DoodleHelper extends View {

    public DoodleHelper(Context context, int width, int height) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    @Override
    public void onDraw(Canvas canvas) {
        FreeBackgroundItem background = AppSession.getInstance().settings;
        if (background != null) {
            background.draw(canvas);
        }
    }
}
