package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the text field of a screen whose panel stands in for the keyboard (KPSwitch placeholder
 * handling): touching the field to type hides the panel so the keyboard takes its place.
 */
public class PanelTouchListener implements View.OnTouchListener {
    public final View panelLayout;

    public PanelTouchListener(View panelLayout) {
        this.panelLayout = panelLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            panelLayout.setVisibility(View.INVISIBLE);
        }
        return false;
    }
}
