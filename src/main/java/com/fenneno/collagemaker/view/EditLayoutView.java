/*
 * Hosts the collage canvas layers above a bottom gallery panel and, while the collage fragment is
 * shown, lets the user drag the middle canvas and panel upward together on a spring. Every touch
 * passes through dispatchTouchEvent, which records whether it began in the multi-select area or
 * the middle layout. It then reaches onInterceptTouchEvent or onTouchEvent, both of which feed a
 * GestureDetector whose callbacks classify the gesture and store the scroll delta and fling
 * velocity. On release the spring receives the accumulated offset, the negated fling velocity and
 * a target from getTargetPosition. Spring callbacks move middleLayout and panelView by the negated
 * spring position, and grid scrolls re-aim a docked spring through dockToTop. Panel sizes come
 * from availableHeight, which this class reads but never assigns.
 */
package com.fenneno.collagemaker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenneno.baseutils.widget.DragFrameLayout;
import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;
import com.fenneno.collagemaker.item.graphicsitems.BackgroundView;
import com.fenneno.collagemaker.item.graphicsitems.DoodleView;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.item.graphicsitems.SwapOverlapView;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.ChoreographerFrameProvider;
import unnamed.DebugLogger;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import unnamed.Logger2;
import unnamed.PhotoPrefs;
import unnamed.Spring;
import unnamed.SpringListener;
import unnamed.SpringSystem;
import unnamed.ViewUtils;

public class EditLayoutView extends LinearLayout implements GestureDetector.OnGestureListener,
        AbsListView.OnScrollListener,
        SpringListener,
        View.OnClickListener,
        DragFrameLayout.DragFrameController {

    private static final String TAG = "EditLayoutView";

    public ItemView itemView;
    public DoodleView doodleView;
    public BackgroundView backgroundView;
    public SwapOverlapView swapOverlapView;
    public FrameLayout layoutContainer;

    public FrameLayout bottomPanel;
    public View panelView;
    public GalleryMultiSelectGroupView multiSelectGroupView;

    /**
     * Height in pixels given to panelView and bottomPanel as an exact measure and used, minus
     * 50dp, as the grid height; zero or less skips the panel re-measure.
     */
    public int availableHeight;

    public HeaderGridView gridView;
    public ListView listView;

    public View bannerView;
    public TextView percentText;
    public View loadingView;

    public DragFrameLayout middleLayout;

    public GestureDetector gestureDetector;
    /**
     * Vertical fling velocity of the current gesture; onDown resets it to 0, so 0 at release means
     * no fling and the target is chosen by position instead.
     */
    public float flingVelocityY;
    public float downRawY;
    /**
     * Last distanceY from onScroll, which is positive when the finger moves up; each move adds it
     * to the spring and zeroes it.
     */
    public float scrollDeltaY;
    /**
     * Once either flag is set, the gesture keeps that classification until the next down.
     */
    public boolean isHorizontalScroll = false;
    public boolean isVerticalScroll = false;
    /**
     * True from down to up or cancel; while set, dockToTop leaves the spring target alone.
     */
    public boolean touchDownActive;
    public boolean collageFragmentShown;
    /**
     * Together with movedOutsideSelect, lets a vertical drag that starts in the multi-select area
     * and leaves it be intercepted.
     */
    public boolean downInsideSelectView;
    public boolean movedOutsideSelect;
    public Rect hitRect = new Rect();
    public boolean touchInMiddleLayout;
    /**
     * Makes sure the grid scroll listener is installed only once, on the first down after the grid
     * has been found.
     */
    public boolean scrollListenerSet = false;

    public int bottomInset;
    public int footerHeight;

    /**
     * Spring position is how many pixels middleLayout and panelView are shifted up; an end value
     * of 0 is the resting place.
     */
    public Spring dragSpring;
    /**
     * Last chosen end position; 0 gives updateListLayout the padded grid layout, and any other
     * value gives it the full-height list.
     */
    public float translationTarget = 0;

    public EditLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bw, this);

        hitRect = new Rect();

        bannerView = findViewById(R.id.yg);
        percentText = findViewById(R.id.ye);
        // The loading progress, the same id as the crop screen's loading view.
        loadingView = findViewById(R.id.yf);

        middleLayout = findViewById(R.id.un);
        itemView = findViewById(R.id.po);
        panelView = findViewById(R.id.dt);
        bottomPanel = findViewById(R.id.dr);

        doodleView = findViewById(R.id.k7);
        backgroundView = findViewById(R.id.d_);
        swapOverlapView = findViewById(R.id.a4a);
        layoutContainer = findViewById(R.id.xz);
        gestureDetector = new GestureDetector(context, this);

        // The spring is put into the system registry by hand, and a second entry with the same id
        // is rejected.
        SpringSystem springSystem = new SpringSystem(new ChoreographerFrameProvider(Choreographer.getInstance()));
        Spring spring = new Spring(springSystem);
        if (springSystem.springRegistry.containsKey(spring.id)) {
            throw new IllegalArgumentException("spring is already registered");
        }
        springSystem.springRegistry.put(spring.id, spring);
        dragSpring = spring;
        // Clamping stops the spring from bouncing past its end value.
        spring.overshootClampingEnabled = true;

        bottomInset = DensityUtils.dpToPx(context, 48);
        footerHeight = DensityUtils.dpToPx(context, 50);

        middleLayout.setDragFrameController(this);

        Rect displayRect = ViewUtils.getDisplayRect(context);
        int margin = DensityUtils.dpToPx(context, 30);
        // The canvas container size is computed once, from the display rect, the template ratio
        // for the current mode and a 30dp margin.
        Rect layoutRect = ViewUtils.computeLayoutRect(displayRect, PhotoPrefs.getTemplateRatio(context, EditorSession.isFreeMode()), margin);

        ViewGroup.LayoutParams layoutParams = layoutContainer.getLayoutParams();
        layoutParams.width = layoutRect.width();
        layoutParams.height = layoutRect.height();
        layoutContainer.setLayoutParams(layoutParams);

        DebugLogger.logWithTag(new StringBuilder().append("layoutParams.width=").append(layoutParams.width).append("layoutParams.height="),
                layoutParams.height, "EditLayoutView");

        doodleView.setFocusable(true);
        doodleView.setFocusableInTouchMode(true);

        ViewUtils.applyFont(getContext(), percentText);
    }

    /**
     * Chooses where the spring settles after a vertical drag and updates the list layout to match.
     * With no fling, the panel docks at the top if it was pulled up more than an eighth of
     * middleLayout's height, otherwise it returns to 0. For example, a height of 800 gives a
     * threshold of 100, so a position of 120 docks. With a fling, an upward (negative) velocity
     * docks and a downward one returns to 0.
     */
    private float getTargetPosition() {
        float defaultValue = 0;
        if (Float.compare(flingVelocityY, 0f) == 0) {
            if (Double.compare(dragSpring.currentState.position, middleLayout.getHeight() / 8.0f) > 0) {
                translationTarget = getTopDockPosition();
                updateListLayout();
                requestLayout();
                return translationTarget;
            } else {
                translationTarget = defaultValue;
                updateListLayout();
                requestLayout();
                return defaultValue;
            }
        }
        if (Float.compare(flingVelocityY, 0f) < 0) {
            translationTarget = getTopDockPosition();
            updateListLayout();
            requestLayout();
            return translationTarget;
        } else {
            translationTarget = defaultValue;
            updateListLayout();
            requestLayout();
            return defaultValue;
        }
    }

    @Override
    public void onSpringActivate(Spring spring) {
        if (spring == dragSpring){
            setChildViewTranslationY((int) spring.currentState.position);
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        if (spring == dragSpring) {
            setChildViewTranslationY((int) spring.currentState.position);
        }
    }

    @Override
    public void onSpringAtRest(Spring spring){
        if (spring == dragSpring) {
            setChildViewTranslationY((int) spring.currentState.position);
            dockToTop();
        }
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {

    }

    /**
     * True whenever the end value is nonzero, meaning the panel is docked or heading to a dock,
     * whether or not it is still animating.
     */
    public final boolean isSpringMoving() {
        return Double.compare(dragSpring.endValue, 0.0d) != 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        dragSpring.listeners.add(this);
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        dragSpring.listeners.remove(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!collageFragmentShown) {
            return super.onInterceptTouchEvent(event);
        } else {
            gestureDetector.onTouchEvent(event);
            dockToTop();
            boolean dragSpringIsMoving = isSpringMoving();
            // A raw Y greater than the down Y means the finger has moved down since the down
            // event.
            boolean springStartedMovingDown = dragSpringIsMoving && Float.compare(event.getRawY(), downRawY) > 0;
            boolean scrollOffsetIsZero = getScrollOffset() == 0;
            boolean newDragGestureActive = springStartedMovingDown && scrollOffsetIsZero;
            boolean downAndMovedOutsideOfSelectView = downInsideSelectView && movedOutsideSelect;
            boolean continueGestureActive = isSpringMoving() && touchInMiddleLayout;
            if (isVerticalScroll && (newDragGestureActive || downAndMovedOutsideOfSelectView)) {
                return true;
            }
            return continueGestureActive;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View bottomControlsLayout = findViewById(R.id.a6x);
        View multiSelectLayout = findViewById(R.id.nl);
        if (!collageFragmentShown || bottomControlsLayout == null || multiSelectLayout == null) {
            return super.dispatchTouchEvent(event);
        }
        panelView.getHitRect(hitRect);
        int panelHitRectOffsetX = hitRect.left;
        int panelHitRectOffsetY = hitRect.top;
        middleLayout.getHitRect(hitRect);
        boolean middleLayoutHitRectContainsPoint = hitRect.contains(
                (int) event.getX(),
                (int) event.getY()
        );
        multiSelectLayout.getHitRect(hitRect);
        // The multi-select rect is shifted by panelView's left and top edges so it can be tested
        // against the event's coordinates.
        hitRect.offset(
                panelHitRectOffsetX,
                panelHitRectOffsetY
        );
        boolean multiSelectHitRectContainsPoint = hitRect.contains(
                (int) event.getX(),
                (int) event.getY()
        );
        // Only down, up and cancel reach the touchInMiddleLayout update below. The value set on
        // down therefore holds for the whole gesture, and up or cancel clears it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (gridView != null && !scrollListenerSet) {
                    scrollListenerSet = true;
                    gridView.setOnScrollListener(this);
                }
                touchDownActive = true;
                downInsideSelectView = multiSelectHitRectContainsPoint;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, this stays true until up or cancel, even if the finger comes back into
                // the area.
                if (!movedOutsideSelect) {
                    movedOutsideSelect = !multiSelectHitRectContainsPoint;
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDownActive = false;
                downInsideSelectView = false;
                movedOutsideSelect = false;
                middleLayoutHitRectContainsPoint = false;
                break;
            default:
                return super.dispatchTouchEvent(event);
        }
        touchInMiddleLayout = middleLayoutHitRectContainsPoint;
        return super.dispatchTouchEvent(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!collageFragmentShown) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isVerticalScroll) {
                    dragSpring.setCurrentValue(dragSpring.currentState.position + scrollDeltaY);
                    double velocity = -flingVelocityY;
                    Spring.PhysicsState state = dragSpring.currentState;
                    if (velocity != state.velocity) {
                        state.velocity = velocity;
                        dragSpring.springSystem.activateSpring(dragSpring.id);
                    }
                    dragSpring.setEndValue(getTargetPosition());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isVerticalScroll) {
                    dragSpring.setCurrentValue(dragSpring.currentState.position + scrollDeltaY);
                    scrollDeltaY = 0.0f;
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                // Consuming the down keeps the rest of the gesture coming to this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        this.flingVelocityY = 0.0f;
        this.isHorizontalScroll = false;
        this.isVerticalScroll = false;
        this.downRawY = event.getRawY();
        this.scrollDeltaY = 0.0f;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float deltaX = Math.abs(e1.getRawX() - e2.getRawX());
        float deltaY = Math.abs(e1.getRawY() - e2.getRawY());
        float distance = (float) Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
        float angle = (float) Math.toDegrees(Math.asin(deltaY / distance));
        if (Float.compare(distance, touchSlop) > 0 && !this.isHorizontalScroll && !this.isVerticalScroll) {
            if (Float.compare(angle, 45.0f) <= 0) {
                this.isHorizontalScroll = true;
            } else {
                this.isVerticalScroll = true;
            }
        }
        this.scrollDeltaY = distanceY;
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {

    }

    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        middleLayout.getHitRect(hitRect);
        if (hitRect.contains((int) event.getX(), (int) event.getY())) {
            translationTarget = 0.0f;
            updateListLayout();
            dragSpring.setEndValue(0.0d);
            requestLayout();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.flingVelocityY = velocityY;
        return false;
    }

    /**
     * Height of the panel content: the group view's desired height capped at availableHeight minus
     * 50dp, or 0 when there is no group view.
     */
    private float getContentEdge() {
        return multiSelectGroupView == null ? 0.0f : Math.min((float) multiSelectGroupView.getDesiredHeight(), (float) (availableHeight - DensityUtils.dpToPx(getContext(), 50.0f)));
    }

    /**
     * Estimates how far the grid has scrolled: whole rows above the first visible one times the
     * row height, plus the hidden part of the first child. For example, position 8 with 4 columns,
     * a row height of 200 and a top of −50 gives 2×200+50 = 450.
     */
    private int getScrollOffset() {
        GridView pinnedSectionGridView = gridView;
        if (pinnedSectionGridView != null) {
            View childAt = pinnedSectionGridView.getChildAt(0);
            if (childAt != null) {
                int firstVisiblePosition = gridView.getFirstVisiblePosition();
                int numColumns = firstVisiblePosition / gridView.getNumColumns();
                return -childAt.getTop() + (numColumns * childAt.getHeight());
            }
        }
        return 0;
    }

    /**
     * Content shorter than the cap gives 0, so there is no dock. Otherwise the dock is contentEdge
     * + middle height − (height − bottomInset), clamped to 0..middle height. For example, 1000 +
     * 800 − (1700 − 144) = 244.
     */
    private float getTopDockPosition() {
        float contentEdge = getContentEdge();
        if (contentEdge < ((float) (availableHeight - DensityUtils.dpToPx(getContext(), 50.0f)))) {
            return 0.0f;
        }
        return Math.min(Math.max(((contentEdge + ((float) middleLayout.getHeight())) - ((float) (getHeight() - bottomInset))) - 0.0f, 0.0f), (float) middleLayout.getHeight());
    }

    @Override
    public void onClick(View v) {

    }

    private void setChildViewTranslationY(int value) {
        // Negated so that a positive spring position moves both views up.
        middleLayout.setTranslationY((float) (-value));
        panelView.setTranslationY((float) (-value));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The grid, list and group views are looked up on each measure until they are found.
        if (gridView == null) {
            gridView = findViewById(R.id.nv);
        }
        if (listView == null) {
            listView = findViewById(R.id.mk);
        }
        if (multiSelectGroupView == null) {
            multiSelectGroupView = findViewById(R.id.nl);
        }
        if (gridView != null && multiSelectGroupView != null) {
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.height = availableHeight - DensityUtils.dpToPx(getContext(), 50.0f);
            gridView.setLayoutParams(layoutParams);
        }
        // Both panels are re-measured at exactly availableHeight, which overrides the heights from
        // the normal pass above.
        if (availableHeight > 0) {
            int heightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
            panelView.measure(widthMeasureSpec, heightSpec);
            bottomPanel.measure(widthMeasureSpec, heightSpec);
        }
    }

    /**
     * Lays out the gallery for the current translationTarget, and only when the grid and all its
     * ancestors are visible. At rest, the grid gets bottom padding of availableHeight −
     * footerHeight − reserved height, floored at 0; for example, 1200 − 150 − 900 gives 150. When
     * docked, the padding is removed and the list takes the screen height minus both insets.
     */
    public void updateListLayout() {
        if (gridView == null) {
            return;
        }
        // The grid counts as shown only while it and every ancestor up to the root are visible
        boolean shown = false;
        View view = gridView;
        while (view.getVisibility() == View.VISIBLE) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                shown = true;
                break;
            }
            view = (View) parent;
        }
        int paddingBottom;
        ViewGroup.LayoutParams layoutParams;
        if (shown) {
            if (listView == null) {
                return;
            }
            layoutParams = listView.getLayoutParams();
            if (Float.compare(translationTarget, 0f) == 0) {
                if (multiSelectGroupView != null) {
                    int height = multiSelectGroupView.getReservedHeight(getContext());
                    paddingBottom = (availableHeight - footerHeight) - height;
                    if (paddingBottom < 0) {
                        paddingBottom = 0;
                    }
                    gridView.setPadding(0, 0, 0, paddingBottom);
                    layoutParams.height = GalleryMultiSelectGroupView.getListViewHeight(getContext());
                    listView.setLayoutParams(layoutParams);
                    Logger2.log(TAG, "paddingBottom=" + paddingBottom);
                }
            } else {
                gridView.setPadding(0, 0, 0, 0);
                layoutParams.height = DensityUtils.getScreenHeight(getContext()) - bottomInset - footerHeight;
                Logger2.log(TAG, "setPadding(0, 0, 0, 0)");
            }
            listView.setLayoutParams(layoutParams);
            HeaderGridView pinnedSectionGridView = gridView;
            if (pinnedSectionGridView != null) {
                layoutParams = pinnedSectionGridView.getLayoutParams();
                layoutParams.height = availableHeight - DensityUtils.dpToPx(getContext(), 50.0f);
                gridView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        dockToTop();
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
        GalleryMultiSelectGroupView groupView = findViewById(R.id.nl);
        // State 1 is a touch-driven scroll, which the group view is told about.
        if (i == 1 && groupView != null) {
            groupView.onGridTouchScroll();
        }
        dockToTop();
    }

    public final void dockToTop() {
        // Only while no finger is down and the spring is already aimed away from 0; comparing
        // first avoids restarting a spring already headed for the current dock.
        if (!touchDownActive && isSpringMoving() && Double.compare(dragSpring.endValue, getTopDockPosition()) != 0) {
            dragSpring.setEndValue(getTopDockPosition());
        }
    }

    public boolean isBannerShown() {
        return ViewUtils.isShown(bannerView);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (!downInsideSelectView && (!isSpringMoving() || touchInMiddleLayout)) {
            super.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * tag is a bit mask: 1 item, 2 background, 4 doodle, 8 swap overlay; for example, 5 redraws
     * the item and doodle layers.
     */
    public void invalidateLayers(int tag) {
        if (itemView != null && (tag & 1) == 1) {
            itemView.invalidate();
        }
        if (backgroundView != null && (tag & 2) == 2) {
            backgroundView.invalidate();
        }
        if (doodleView != null && (tag & 4) == 4) {
            doodleView.invalidate();
        }
        if (swapOverlapView != null && (tag & 8) == 8) {
            swapOverlapView.invalidate();
        }
    }

    public void setProgressText(int progress) {
        if (percentText != null) {
            percentText.setText(String.valueOf(getResources().getString(R.string.fe)
                    + " "
                    + progress
                    + "%"));
        }

        // The percentage text is hidden at 0, while the banner is always shown.
        ViewUtils.setVisible(percentText, progress != 0);
        ViewUtils.setVisible(bannerView, true);
    }

    public DragFrameLayout getMiddleLayout() {
        return middleLayout;
    }

    public void setCollageFragmentIsShown(boolean value) {
        // Hiding the fragment sends the panel back to 0 and resets translationTarget, so
        // updateListLayout next uses the resting layout.
        if (!value) {
            this.translationTarget = 0.0f;
            this.dragSpring.setEndValue(0.0d);
        }
        this.collageFragmentShown = value;
    }

}
