package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * Touch handling of the free-style canvas for an outlined (cut-out) sticker: ItemView2 sets
 * touchMode when the finger goes down on one of the sticker's edge handles (1 left, 2 top,
 * 4 right, 8 bottom; -1 none) and the moves then stretch the sticker along that edge's axis,
 * keeping the opposite edge in place. A double tap is reported to the screen.
 */
public class ItemTouchController implements GestureListener {
    public final Context context;
    public final ItemView2 itemView;
    public ItemView2.ItemViewActionListener actionListener;
    public final ScaleGestureHelper moveDetector;
    public final GestureDetectorCompat gestureDetector;
    // The sticker's angle when the touch began, in degrees.
    public float rotation;
    public int touchMode = -1;
    // Set once a two-finger touch on the sticker has been taken.
    public boolean multiTouchHandled;

    public ItemTouchController(Context context, ItemView2 itemView) {
        this.context = context;
        this.itemView = itemView;
        this.moveDetector = new ScaleGestureHelper(context, this, new RotationGestureDetector.SimpleOnRotateListener());
        this.gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ItemView2.ItemViewActionListener listener = actionListener;
                if (listener != null) {
                    ((FreeStyleActivity) listener).onItemDoubleClicked(itemView, itemView.getLastSelectedItem(), itemView.getNewSelectedItem());
                }
                return true;
            }
        });
    }

    @Override
    public void onSingleTap(MotionEvent motionEvent, float dx, float dy) {
    }

    /** Stretches the selected outlined sticker by the move (dx, dy) of its grabbed edge. */
    @Override
    public void onDrag(MotionEvent motionEvent, float dx, float dy, float x, float y) {
        if (touchMode == -1) {
            return;
        }
        BaseItem selected = EditorSession.getSelectedItem();
        if (!(selected instanceof StickerItem2) || !((StickerItem2) selected).outlineEnabled) {
            return;
        }
        StickerItem2 sticker = (StickerItem2) selected;
        float[] p = sticker.mappedPoints;
        float width = BaseItem.distance(p[0], p[1], p[2], p[3]);
        float height = BaseItem.distance(p[0], p[1], p[6], p[7]);
        if (width < 1.0F || height < 1.0F) {
            return;
        }
        // The drag measured along the sticker's own axes.
        float along = (dx * (p[2] - p[0]) + dy * (p[3] - p[1])) / width;
        float across = (dx * (p[6] - p[0]) + dy * (p[7] - p[1])) / height;
        float[] s = sticker.srcPoints;
        Matrix matrix = sticker.matrix;
        switch (touchMode) {
            case 1:
                matrix.preScale(Math.max(0.1F, (width - along) / width), 1.0F, s[2], s[9]);
                break;
            case 4:
                matrix.preScale(Math.max(0.1F, (width + along) / width), 1.0F, s[0], s[9]);
                break;
            case 2:
                matrix.preScale(1.0F, Math.max(0.1F, (height - across) / height), s[8], s[5]);
                break;
            case 8:
                matrix.preScale(1.0F, Math.max(0.1F, (height + across) / height), s[8], s[1]);
                break;
            default:
                return;
        }
        matrix.mapPoints(sticker.mappedPoints, sticker.srcPoints);
        sticker.changed = true;
    }

    @Override
    public void onScale(MotionEvent motionEvent, float scaleFactor, float focusX, float focusY) {
    }
}
