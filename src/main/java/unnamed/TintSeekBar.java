/*
 * SeekBar that pairs with a SeekBarHelper to draw an extra drawable. The constructor loads the
 * helper from XML attributes, the state overrides keep the helper's drawable in sync with the
 * view, and onDraw paints it after the bar itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class TintSeekBar extends SeekBar {

    public final SeekBarHelper helper;

    public TintSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        // The theme check runs before the helper is created, so the helper reads its attributes
        // under a verified theme.
        ThemeChecker.checkTheme(this, getContext());
        helper = new SeekBarHelper(this);
        helper.loadFromAttributes(attrs, R.attr.seekBarStyle);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarHelper helper = this.helper;
        Drawable drawable = helper.drawable;
        // Invalidates only when the drawable reports that its state actually changed, which avoids
        // needless redraws.
        if (drawable != null && drawable.isStateful() && drawable.setState(helper.view.getDrawableState())) {
            helper.view.invalidateDrawable(drawable);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = helper.drawable;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing after super places the helper's drawable on top of the standard track and thumb.
        helper.draw(canvas);
    }
}
