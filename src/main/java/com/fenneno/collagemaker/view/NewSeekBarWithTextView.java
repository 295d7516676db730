package com.fenneno.collagemaker.view;

import android.content.Context;
import android.util.AttributeSet;

/** The shadow sliders of the text colour panel; they work as TextSeekBarWithTextView. */
public class NewSeekBarWithTextView extends TextSeekBarWithTextView {
    public NewSeekBarWithTextView(Context context) {
        super(context);
    }

    public NewSeekBarWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
