package com.fenneno.collagemaker.item.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DoodleItem;
import unnamed.EditorSession;

/**
 * The layer over the photos that shows the session's doodle strokes, in the grid editor and in
 * free style. The strokes are drawn by the doodle screen's own view; this one only shows them.
 */
public class DoodleView extends View {

    public DoodleView(Context context) {
        super(context);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DoodleItem doodleItem = EditorSession.getDoodleItem();
        if (doodleItem != null && doodleItem.isVisible()) {
            doodleItem.draw(canvas);
        }
    }

    /** While the doodle screen is open a finger draws: down opens a stroke, each move extends it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DoodleItem doodleItem = EditorSession.getDoodleItem();
        if (doodleItem == null || !doodleItem.drawing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            doodleItem.startStroke(getContext());
        }
        doodleItem.addPoint(new PointF(event.getX(), event.getY()));
        invalidate();
        return true;
    }
}
