/*
 * Lets a user select part of the text. A long press uses the touch-down point stored by
 * onTouchEvent, finds a word through offsetAt and wordAt, and passes it to selectRange.
 * selectRange clamps the range, replaces the background span and has SelectionController show two
 * CursorHandle popups. Dragging a handle maps the finger back to an offset and calls selectRange
 * again, with start always before end. The inner classes share selectionStart and selectionEnd;
 * detaching dismisses the popups and cancels a pending show.
 */
package com.fenneno.collagemaker.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text can be partly selected, as in the text highlight panel. The text is kept
 * editable so spans can be set on it; the selection is shown with a background span and two
 * drag handles (popup windows) at its ends. A long press selects the word under the finger.
 */
public class SelectableTextView extends AppCompatTextView {
    public static final int HANDLE_SIZE_DP = 22;

    /** Told about selection changes; every method has a default, so listeners pick what they need. */
    public interface OnCursorStateChangedListener {
        default void onSelectionChanged(int start, int end) {
        }

        default void onCursorsShown() {
        }

        default void onCursorsHidden() {
        }
    }

    /** A long press selected the word from start to end. */
    public interface OnLongClickWordListener {
        void onLongClickWord(View view, int start, int end);
    }

    /** One drag handle: a round marker in a popup window under one end of the selection. */
    public class CursorHandle extends View {
        public final PopupWindow popupWindow;
        public final boolean isStart;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final int size;
        /**
         * Distance from the handle centre to where the finger grabbed it, so the handle does not
         * jump to the finger.
         */
        public float touchOffsetX;

        public CursorHandle(boolean isStart) {
            super(SelectableTextView.this.getContext());
            this.isStart = isStart;
            // Handle side in pixels, e.g. 66 at density 3.
            this.size = (int) (HANDLE_SIZE_DP * getResources().getDisplayMetrics().density);
            paint.setColor(cursorColor);
            popupWindow = new PopupWindow(this, size, size);
            popupWindow.setClippingEnabled(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = size / 2.0f;
            canvas.drawCircle(r, r, r, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // E.g. a touch at x 40 on a 66 px handle gives an offset of 7.
                    touchOffsetX = event.getX() - size / 2.0f;
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    int[] location = new int[2];
                    SelectableTextView.this.getLocationOnScreen(location);
                    // Screen x becomes layout x: the view's screen position, the grab offset and
                    // the left padding are subtracted.
                    float x = event.getRawX() - location[0] - touchOffsetX - SelectableTextView.this.getPaddingLeft();
                    // The handle hangs below its line (see showAt), so size is subtracted to aim
                    // at the text above the finger.
                    float y = event.getRawY() - location[1] - size - SelectableTextView.this.getPaddingTop();
                    int offset = offsetAt(x, y);
                    if (isStart) {
                        // Moves that would meet or cross the other end are ignored, so the
                        // selection never becomes empty or reversed here.
                        if (offset < selectionEnd) {
                            selectRange(offset, selectionEnd);
                        }
                    } else if (offset > selectionStart) {
                        selectRange(selectionStart, offset);
                    }
                    return true;
                }
                default:
                    return true;
            }
        }

        /** Places the handle under the character offset. */
        public void showAt(int offset) {
            Layout layout = getLayout();
            // Without a layout or a window the handle cannot be placed, so nothing changes.
            if (layout == null || SelectableTextView.this.getWindowToken() == null) {
                return;
            }
            int[] location = new int[2];
            SelectableTextView.this.getLocationInWindow(location);
            int line = layout.getLineForOffset(offset);
            // Centres the handle under the offset's horizontal position, in window coordinates
            // like getLocationInWindow.
            int x = location[0] + SelectableTextView.this.getPaddingLeft() + (int) layout.getPrimaryHorizontal(offset) - size / 2;
            // The top of the handle sits at the bottom of the offset's line.
            int y = location[1] + SelectableTextView.this.getPaddingTop() + layout.getLineBottom(line);
            if (popupWindow.isShowing()) {
                // A popup already showing is moved; -1 keeps its width and height.
                popupWindow.update(x, y, -1, -1);
            } else {
                popupWindow.showAtLocation(SelectableTextView.this, Gravity.NO_GRAVITY, x, y);
            }
        }
    }

    /** The two handles of the current selection. */
    public class SelectionCursors {
        public CursorHandle startHandle;
        public CursorHandle endHandle;

        public void show() {
            // The handles are built on first show and reused afterwards.
            if (startHandle == null) {
                startHandle = new CursorHandle(true);
            }
            if (endHandle == null) {
                endHandle = new CursorHandle(false);
            }
            startHandle.showAt(selectionStart);
            endHandle.showAt(selectionEnd);
        }

        public void dismiss() {
            if (startHandle != null) {
                startHandle.popupWindow.dismiss();
            }
            if (endHandle != null) {
                endHandle.popupWindow.dismiss();
            }
        }
    }

    /** Shows and hides the selection (its background span and its handles). */
    public class SelectionController {
        public boolean shown;

        public void show() {
            if (selectionCursors == null) {
                selectionCursors = new SelectionCursors();
            }
            selectionCursors.show();
            shown = true;
            if (cursorStateListener != null) {
                cursorStateListener.onCursorsShown();
            }
        }

        /** Removes the selection highlight and the handles; the selection range is kept. */
        public void hide() {
            // Removing the span clears the highlight; selectionStart and selectionEnd are left as
            // they were.
            Editable editable = getEditableText();
            if (editable != null && selectionSpan != null) {
                editable.removeSpan(selectionSpan);
            }
            if (selectionCursors != null) {
                selectionCursors.dismiss();
            }
            shown = false;
            if (cursorStateListener != null) {
                cursorStateListener.onCursorsHidden();
            }
        }
    }

    /**
     * Created by the first SelectionController.show.
     */
    public SelectionCursors selectionCursors;
    public final SelectionController selectionController = new SelectionController();
    /**
     * The last posted show, kept so onDetachedFromWindow can cancel it.
     */
    public Runnable delayedRunnable;
    /**
     * Read when selectRange builds its span, so a change applies from the next selection.
     */
    public int selectionColor = 0x553F8CFF;
    /**
     * Read when a handle is built, so handles that already exist keep their colour.
     */
    public int cursorColor = Color.rgb(63, 140, 255);
    /**
     * After selectRange, 0 <= selectionStart <= selectionEnd <= text length, with the end
     * exclusive.
     */
    public int selectionStart;
    public int selectionEnd;
    public BackgroundColorSpan selectionSpan;
    public OnCursorStateChangedListener cursorStateListener;
    public OnLongClickWordListener longClickWordListener;
    public float lastTouchX;
    /**
     * Point of the last ACTION_DOWN in view coordinates, read by the long-press handler.
     */
    public float lastTouchY;

    public SelectableTextView(Context context) {
        super(context);
        init();
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sends the current text back through the overridden setText so it is stored editable.
        setText(getText(), BufferType.EDITABLE);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Padding is subtracted because layout coordinates start inside it.
                int offset = offsetAt(lastTouchX - getPaddingLeft(), lastTouchY - getPaddingTop());
                int[] word = wordAt(offset);
                // No letter or digit at the touch point: the long click is not consumed.
                if (word[1] <= word[0]) {
                    return false;
                }
                // The selection is set before the listener is called, so the listener sees it in
                // place.
                selectRange(word[0], word[1]);
                if (longClickWordListener != null) {
                    longClickWordListener.onLongClickWord(SelectableTextView.this, word[0], word[1]);
                }
                return true;
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Always editable, so getEditableText can carry colour spans.
        super.setText(text, BufferType.EDITABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down point is stored; a long press fires while the finger is still down, at
        // that point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setDefaultSelectionColor(int color) {
        this.selectionColor = color;
    }

    public void setOnLongClickWordListener(OnLongClickWordListener listener) {
        this.longClickWordListener = listener;
    }

    public void setOnCursorStateChangedListener(OnCursorStateChangedListener listener) {
        this.cursorStateListener = listener;
    }

    /** Selects [start, end) of the text (clamped to it), highlights it and shows the handles. */
    public void selectRange(int start, int end) {
        Editable editable = getEditableText();
        if (editable == null) {
            return;
        }
        int length = editable.length();
        // E.g. with length 10, (-3, 15) gives 0..10 and (8, 4) gives an empty 8..8.
        selectionStart = Math.max(0, Math.min(start, length));
        selectionEnd = Math.max(selectionStart, Math.min(end, length));
        // Only one highlight span is kept at a time.
        if (selectionSpan != null) {
            editable.removeSpan(selectionSpan);
        }
        selectionSpan = new BackgroundColorSpan(selectionColor);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge is left outside the highlight.
        editable.setSpan(selectionSpan, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (cursorStateListener != null) {
            cursorStateListener.onSelectionChanged(selectionStart, selectionEnd);
        }
        // The handles need the layout for their positions; before the first layout, show is posted
        // to run later.
        if (getLayout() != null) {
            selectionController.show();
        } else {
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    selectionController.show();
                }
            };
            post(delayedRunnable);
        }
    }

    /** Character offset nearest to (x, y) inside the text area. */
    public int offsetAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) {
            return 0;
        }
        int line = layout.getLineForVertical((int) y);
        return layout.getOffsetForHorizontal(line, x);
    }

    /** Bounds [start, end) of the word (letters and digits) around the offset. */
    public int[] wordAt(int offset) {
        CharSequence text = getText();
        int start = Math.max(0, Math.min(offset, text.length()));
        int end = start;
        // Walks left, then right, over letters and digits. E.g. in "hi there", offset 5 gives
        // 3..8, and offset 2 (just after "hi") gives 0..2.
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
            end++;
        }
        return new int[]{start, end};
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handle popups are dismissed so none stays on screen after the view leaves its
        // window.
        if (selectionCursors != null) {
            selectionCursors.dismiss();
        }
        if (delayedRunnable != null) {
            removeCallbacks(delayedRunnable);
        }
        super.onDetachedFromWindow();
    }
}
