/*
 * Adds a draggable thumb image beside a RecyclerView whose layout manager is a
 * LinearLayoutManager, and keeps the two in sync. setRecyclerView supplies the layoutManager that
 * both the touch handling and the scroll listener read. The thumb fades in when the list starts a
 * drag and fades out 2 s after scrolling stops or a thumb drag ends, both through the shared
 * hideThumbRunnable. As the list scrolls, onScrolled turns the first visible item and its offset
 * into the thumb's top margin. While the thumb is dragged, onTouchEvent turns the margin back into
 * a position and pixel offset, and isDragging stops the two paths from overriding each other.
 */
package com.fenneno.collagemaker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class FastScrollView extends LinearLayout {

    public ImageView thumbView;
    public LayoutParams thumbLayoutParams;

    public ObjectAnimator fadeOutAnimator;
    public ObjectAnimator fadeInAnimator;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public float touchStartY = -1;
    public boolean isDragging = false;

    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        // A pending hide is removed so that it cannot run after detach.
        removeCallbacks(hideThumbRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        thumbView = new ImageView(getContext());
        thumbLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        thumbView.setImageResource(R.drawable.g3);
        addView(thumbView, thumbLayoutParams);
        thumbView.setImageAlpha(0);
        fadeInAnimator = ObjectAnimator.ofInt(thumbView, "imageAlpha", 0, 255);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                thumbView.setVisibility(View.VISIBLE);
            }
        });
        fadeOutAnimator = ObjectAnimator.ofInt(thumbView, "imageAlpha", 255, 0);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                thumbView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only while the thumb is fully opaque; while it is fading or hidden,
        // they get default handling.
        if (thumbView.getImageAlpha() != 255) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the thumb's bounds, edges excluded, falls to default handling. A
                // down inside starts a drag and cancels any pending hide.
                if (thumbView.getLeft() >= event.getX()
                        || thumbView.getRight() <= event.getX()
                        || thumbView.getTop() >= event.getY()
                        || thumbView.getBottom() <= event.getY()) {
                    isDragging = false;
                    break;
                } else {
                    isDragging = true;
                    touchStartY = event.getY();
                    removeCallbacks(hideThumbRunnable);
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    touchStartY = -1;
                    isDragging = false;
                    postDelayed(hideThumbRunnable, 2000);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
        // Moves the thumb by the finger's change since the last event, clamped to the track. For
        // example, margin 100 plus a 30px move gives 130; with a 1000px track and a 100px thumb,
        // the margin is capped at 900.
        if (!(touchStartY == -1 || !isDragging)) {
            float topMargin = thumbLayoutParams.topMargin;
            int newMargin = (int) (event.getY() - touchStartY + topMargin);
            if (newMargin < 0) {
                newMargin = 0;
            }
            if (thumbView.getHeight() + newMargin > getHeight()) {
                newMargin = getHeight() - thumbView.getHeight();
            }
            thumbLayoutParams.topMargin = newMargin;
            this.touchStartY = event.getY();
            thumbView.setLayoutParams(thumbLayoutParams);

            // 0 with the thumb at the top of the track and 1 at the bottom.
            float scrollFraction = (((float) thumbLayoutParams.topMargin) * 1.0f) / ((float) (getHeight() - thumbView.getHeight()));
            int itemHeight = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getHeight();
            // Example: getItemCount() 50, height 1000 and item 100 give 1 / (50 − 10) = 0.025 per position. A
            // fraction of 0.5 maps to position 20.
            float fractionPerItem = 1.0f / (((float) layoutManager.getItemCount()) - ((1.0f * ((float) getHeight())) / ((float) itemHeight)));
            // The fraction left over after the whole position becomes a pixel offset into the
            // target item, using the first visible item when the target is not laid out. For
            // example, 0.51 at 0.025 per item gives position 20 with a remainder of 0.4 × 100 =
            // 40px, which is scrolled as −40.
            int targetPosition = (int) (scrollFraction / fractionPerItem);
            float targetFraction = ((float) targetPosition) * fractionPerItem;
            int offset = 0;
            if (targetFraction < scrollFraction) {
                View targetView = layoutManager.findViewByPosition(targetPosition);

                if (targetView == null) {
                    targetView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                }
                offset = (int) ((scrollFraction - targetFraction) / fractionPerItem * targetView.getHeight());
            }
            layoutManager.scrollToPositionWithOffset(targetPosition, -offset);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The cast requires the list to use a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State 1 is dragging and 0 is idle. The thumb fades in only when the content is
            // longer than the viewport and the thumb is fully hidden or fading out.
            if (newState == 1) {
                if (FastScrollView.this.recyclerView.computeVerticalScrollExtent() < FastScrollView.this.recyclerView.computeVerticalScrollRange()
                        && (FastScrollView.this.thumbView.getImageAlpha() == 0 || FastScrollView.this.fadeOutAnimator.isRunning())) {
                    FastScrollView.this.fadeOutAnimator.cancel();
                    FastScrollView.this.fadeInAnimator.start();
                }
                // Dropping the pending hide keeps the thumb shown while the list is being dragged.
                removeCallbacks(hideThumbRunnable);
            } else if (newState == 0) {
                postDelayed(hideThumbRunnable, 2000);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int scrollY) {
            if (!FastScrollView.this.isDragging && FastScrollView.this.recyclerView.getAdapter() != null) {
                int positionAtTop = FastScrollView.this.layoutManager.findFirstVisibleItemPosition();
                View view = FastScrollView.this.layoutManager.findViewByPosition(FastScrollView.this.layoutManager.findFirstVisibleItemPosition());

                if (view == null) {
                    return;
                }
                int count = FastScrollView.this.recyclerView.getAdapter().getItemCount();
                float itemCount = count;
                float scale = (itemCount * 1.0f * view.getHeight() - FastScrollView.this.getHeight()) / (view.getHeight() * count);
                float heightPerItem = 1.0f / itemCount;
                float heightPerItemOffset = (positionAtTop * heightPerItem - view.getTop() * 1.0f / view.getHeight() * heightPerItem) / scale;
                int topMargin = (int) (heightPerItemOffset * (FastScrollView.this.getHeight() - FastScrollView.this.thumbView.getHeight()));
                thumbLayoutParams.topMargin = topMargin;
                thumbView.setLayoutParams(thumbLayoutParams);
            }
        }
    };

    /**
     * Shared by the end of a thumb drag, the list going idle and detach, so removeCallbacks
     * cancels the one pending hide.
     */
    public Runnable hideThumbRunnable = new Runnable() {
        public void run() {
            FastScrollView.this.fadeOutAnimator.start();
        }
    };

}
