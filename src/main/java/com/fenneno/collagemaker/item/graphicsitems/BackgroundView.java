package com.fenneno.collagemaker.item.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BackgroundItem;
import unnamed.EditorSession;

/**
 * The bottom layer of the grid editor: draws the background of the session's grid (colour, blur,
 * pattern or gradient) behind the photos. It takes no touches.
 */
public class BackgroundView extends View {

    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BackgroundItem backgroundItem = EditorSession.getBackgroundItem();
        if (backgroundItem != null && backgroundItem.isVisible()) {
            backgroundItem.draw(canvas);
        }
    }
}
