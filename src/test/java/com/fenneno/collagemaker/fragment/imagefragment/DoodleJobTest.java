/*
 * Draws doodle strokes by dispatching touch events to a DoodleView and checks them by rendering
 * the DoodleItem onto a fresh photo bitmap. The view is never handed the item. Instead the test
 * registers the item with StickerManager2 and reads the strokes back through
 * EditorSession.getDoodleItem(), so the item must be added and set drawing before the first swipe.
 * Undo, redo and eraser mode are then checked by pixel colour.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenneno.collagemaker.item.graphicsitems.DoodleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DoodleItem;
import unnamed.DoodlePresenterBase;
import unnamed.EditorSession;
import unnamed.StickerManager2;

/** A finger on the editor's doodle layer draws strokes that land on the photo; undo, redo and the eraser act on them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleJobTest {

    /**
     * Sends one horizontal stroke at height y from x 100 to x 500: a down, two moves 10 ms apart,
     * and an up. All four events share down time t, so they form one gesture.
     */
    private static void swipe(DoodleView view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, y, 0));
    }

    /**
     * Renders onto a new 600x400 photo filled with rgb(90, 120, 160), so any pixel not of that
     * colour came from the doodle.
     */
    private static Bitmap saved(DoodleItem item) {
        Bitmap photo = TextJobTest.photo();
        item.renderTo(photo);
        return photo;
    }

    @Test
    public void strokesAreDrawnUndoneRedoneAndErased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoodleView view = new DoodleView(activity);
        assertEquals("with no doodle screen open a touch passes through", false,
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        // As ImageDoodleFragment opens: a doodle item the size of the canvas, drawing.
        DoodleItem item = new DoodleItem();
        // The item is sized like the photo() bitmap, so the swipe at y 200 is expected at y 200 on
        // the saved photo.
        item.layoutWidth = 600;
        item.layoutHeight = 400;
        item.updateCoords();
        // Registered before drawing is turned on and before the swipe, which is expected to add
        // one stroke to this item's currentItems.
        StickerManager2.getInstance().addItem(item);
        item.drawing = true;
        item.strokeColor = Color.YELLOW;
        item.strokeWidth = 16;

        swipe(view, 200);
        assertEquals(1, EditorSession.getDoodleItem().currentItems.size());
        Bitmap stroke = saved(item);
        assertEquals(Color.YELLOW, stroke.getPixel(300, 200));
        // A row 100 px above the stroke keeps the photo colour, so the 16 px stroke does not reach
        // it.
        assertEquals(Color.rgb(90, 120, 160), stroke.getPixel(300, 100));

        item.undo();
        // After undo the render matches an untouched photo pixel for pixel, since differing counts
        // 0.
        assertEquals(0, TextJobTest.differing(TextJobTest.photo(), saved(item)));
        item.redo();
        assertEquals(Color.YELLOW, saved(item).getPixel(300, 200));

        // Eraser mode is switched through a fresh DoodlePresenterBase that is never tied to the
        // view, yet the next swipe is expected to erase.
        new DoodlePresenterBase().setEraserMode(true);
        swipe(view, 200);
        assertTrue("the eraser rubs the stroke out", saved(item).getPixel(300, 200) != Color.YELLOW);
    }
}
