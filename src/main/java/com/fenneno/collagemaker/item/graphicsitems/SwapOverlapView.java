package com.fenneno.collagemaker.item.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.EditorSession;
import unnamed.SwapOverlayItem;

/**
 * The top layer of the grid editor: while a cell is long-pressed and dragged onto another one to
 * swap the two photos, it draws the lifted cell under the finger. Empty otherwise.
 */
public class SwapOverlapView extends View {

    public SwapOverlapView(Context context) {
        super(context);
    }

    public SwapOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwapOverlapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SwapOverlayItem overlay = EditorSession.getSwapOverlay();
        if (overlay != null && overlay.isVisible()) {
            overlay.draw(canvas);
        }
    }
}
