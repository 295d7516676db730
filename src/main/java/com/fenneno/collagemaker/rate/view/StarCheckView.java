package com.fenneno.collagemaker.rate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One star of the rating dialog. Its checked state is the view's selected state, so the star
 * drawable (a selector in the dialog layout) shows a filled or an empty star.
 */
public class StarCheckView extends AppCompatImageView {
    public boolean checked;

    public StarCheckView(Context context) {
        super(context);
    }

    public StarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    /** A short grow-and-back pulse, used to draw the eye to the stars. */
    public void pulse(long startDelay) {
        animate().cancel();
        animate().scaleX(1.25f).scaleY(1.25f).setStartDelay(startDelay).setDuration(150L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(0L).setDuration(150L).start();
                    }
                }).start();
    }
}
